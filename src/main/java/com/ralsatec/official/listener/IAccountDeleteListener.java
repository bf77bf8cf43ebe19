/*
 * Single-method callback handed a Bundle describing the outcome.
 */
package com.ralsatec.official.listener;

import android.os.Bundle;

/**
 * 账号删除监听
 *
 */
public interface IAccountDeleteListener {

    void onResult(Bundle bundle);
}
