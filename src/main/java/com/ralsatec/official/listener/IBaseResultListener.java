/*
 * Single-method callback receiving a BaseResult when an operation finishes.
 */
package com.ralsatec.official.listener;

import com.ralsatec.official.entity.result.BaseResult;

/**
 * 回调接口
 *
 */
public interface IBaseResultListener {

    void onResult(BaseResult result);
}
