/*
 * Stores and reads single values in the private preferences file named by mFileName, choosing the
 * typed SharedPreferences accessor from the runtime class name of the value or default. Only
 * String, Integer, Boolean, Float and Long are handled, and Utils uses it to cache the OAID.
 */
package com.hu.plugin.oaid;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsatec.error.ErrorUtils;

/**
 * 数据持久化
 */
public class SpUtils {
    private static String mFileName = "g_hu_sp";

    public static void saveSpData(Context context, String key, Object object)  {
        try {

            // A null object throws here and is caught, so nothing is written.
            String type = object.getClass().getSimpleName();
            SharedPreferences sharedPreferences = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            // Any other type, such as Double, falls through all branches and commits an editor
            // with no changes.
            if ("String".equals(type)) {
                editor.putString(key, (String) object);
            } else if ("Integer".equals(type)) {
                editor.putInt(key, (Integer) object);
            } else if ("Boolean".equals(type)) {
                editor.putBoolean(key, (Boolean) object);
            } else if ("Float".equals(type)) {
                editor.putFloat(key, (Float) object);
            } else if ("Long".equals(type)) {
                editor.putLong(key, (Long) object);
            }

            // commit writes synchronously on the calling thread.
            editor.commit();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }


    public static Object getSpData(Context context, String key, Object defaultObject) {
        try {
            // The default both picks the type and is returned when the key is absent; a null
            // default throws and the method returns null.
            String type = defaultObject.getClass().getSimpleName();
            SharedPreferences sharedPreferences = context.getSharedPreferences(mFileName, Context.MODE_PRIVATE);

            if ("String".equals(type)) {
                return sharedPreferences.getString(key, (String) defaultObject);
            } else if ("Integer".equals(type)) {
                return sharedPreferences.getInt(key, (Integer) defaultObject);
            } else if ("Boolean".equals(type)) {
                return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
            } else if ("Float".equals(type)) {
                return sharedPreferences.getFloat(key, (Float) defaultObject);
            } else if ("Long".equals(type)) {
                return sharedPreferences.getLong(key, (Long) defaultObject);
            } else {
                // An unsupported default type returns null, not the default.
                return null;
            }
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }

        return null;
    }
}
