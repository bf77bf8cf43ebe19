package com.ralsatec.official;

import com.ralsatec.official.protocols.ActivityCallbacks;

/**
 * Callbacks of the float widget, registered in BaseActivity.getCallbacks() when the float is shown.
 */
public interface FloatSoundCallback extends ActivityCallbacks {
}
