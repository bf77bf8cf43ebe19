/*
 * Reads and writes single typed values in a private `SharedPreferences` file, choosing the getter
 * or putter from the simple class name of the value passed in. Each call first decrypts
 * `AppConstants.encryptedValueZ` to get the file name and stores it in the shared static
 * `prefsFileName`, so a name set through `setFileName` lasts only until the next read or write.
 * Reads run on the caller's thread; writes are queued on `TaskExecutor` and saved with `apply`, so
 * a read made right after `putPreference` may still see the old value.
 */
package com.ralsatec.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralsatec.error.ErrorUtils;

public class PreferenceUtil {
    /**
     * Overwritten by every `getPreference` and `putPreference` call with the decrypted name.
     */
    private static String prefsFileName;

    public static String getFileName() {
        return prefsFileName;
    }

    /**
     * Returns its argument unchanged, so it can be used inline.
     */
    public static String setFileName(String fileName) {
        prefsFileName = fileName;
        return fileName;
    }

    /**
     * `v` is both the default value and the type selector: passing 0 reads an int, while 0L reads
     * a long. A null `v` throws inside the try and yields null.
     */
    public static Object getPreference(Context context, String key, Object v) {
        try {
            prefsFileName = CryptoUtil.decrypt(AppConstants.encryptedValueZ, CryptoUtil.getKey());
            // Only `String`, `Integer`, `Boolean`, `Float` and `Long` are matched; any other type,
            // for example a `Double`, falls through to null.
            String type = v.getClass().getSimpleName();
            SharedPreferences sp = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
            if ("String".equals(type)) {
                return sp.getString(key, (String) v);
            } else if ("Integer".equals(type)) {
                return sp.getInt(key, (Integer) v);
            } else if ("Boolean".equals(type)) {
                return sp.getBoolean(key, (Boolean) v);
            } else if ("Float".equals(type)) {
                return sp.getFloat(key, (Float) v);
            } else if ("Long".equals(type)) {
                return sp.getLong(key, (Long) v);
            }
        } catch (Exception e) {
            // failures fall through to a null result
        }
        // Reached for unsupported types and for any exception, such as a stored value whose type
        // differs from `v`.
        return null;
    }

    /**
     * Returns before the write happens; the Runnable captures `context`, `key` and `object`, so
     * the caller must not rely on the value being stored on return.
     */
    public static void putPreference(final Context context, final String key, final Object object) {
        TaskExecutor.getInstance().execute(new Runnable() {
            public void run() {
                try {
                    prefsFileName = CryptoUtil.decrypt(AppConstants.encryptedValueZ, CryptoUtil.getKey());
                    // An unsupported type matches no branch, and `apply` then saves an editor with
                    // no changes.
                    String type = object.getClass().getSimpleName();
                    SharedPreferences.Editor editor = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE).edit();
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

                    // `apply` writes to memory at once and to disk in the background, with no
                    // result to check.
                    editor.apply();

                } catch (Exception e) {
                    ErrorUtils.printExceptionInfo(e);
                }

            }
        });
    }
}
