/*
 * Result of an extended call tagged by extendCode: a Bundle on success, a message on failure.
 */
package com.ralsatec.listener;

import android.os.Bundle;

public interface IExtendListener {
    void onSuc(int extendCode, Bundle bundle);

    void onFail(int extendCode, String msg);
}
