/*
 * Single callback that delivers a result as one string.
 */
package com.ralsatec.listener;

public interface IResultListener {
    void onRet(String result);
}
