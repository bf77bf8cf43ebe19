/*
 * No-argument click callback; having one method, it fits a lambda.
 */
package com.ralsatec.official.listener;

/**
 * 按钮点击事件
 *
 */
public interface IFancyButtonClickListener {

    void onClick();
}
