/*
 * Builds an integration by reflection. It calls the class's public constructor that takes an
 * Activity, then init with the config map. Any failure is logged instead of thrown.
 */
package com.ralsatec.official.third;

import android.app.Activity;

import com.ralsatec.official.util.Logger;

import java.util.Map;

public class ThirdFactory {
    public static IThird createThird(Activity act, ThirdChannel channel, Map<String, Object> thirdConfig) {
        BaseThird baseThird = null;
        try {
            Class<? extends BaseThird> aClass = channel.getThirdClass();
            // An unavailable channel returns null before any reflection is tried.
            if (aClass == null) {
                return null;
            }
            baseThird = aClass.getConstructor(Activity.class).newInstance(act);
            baseThird.init(thirdConfig);
        } catch (Exception e) {
            Logger.d("ThirdFactory createThird exception " + e.toString());
        }

        return baseThird;
    }

    /**
     * Skips the availability check of the channel-based overload; a null class throws
     * NullPointerException inside the try, and null is returned.
     */
    public static IThird createThird(Activity act, Class<? extends BaseThird> clazz, Map<String, Object> thirdConfig) {
        BaseThird baseThird = null;
        try {
            baseThird = clazz.getConstructor(Activity.class).newInstance(act);
            baseThird.init(thirdConfig);
        } catch (Exception e) {
            Logger.d("ThirdFactory createThird exception " + e.toString());
        }

        return baseThird;
    }
}
