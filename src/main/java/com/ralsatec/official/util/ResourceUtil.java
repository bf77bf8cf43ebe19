package com.ralsatec.official.util;

import android.content.Context;
import android.text.TextUtils;

import com.ralsatec.official.R;

import java.lang.reflect.Field;
import java.util.HashMap;

/**
 * Maps a number of the SDK's own R to the id the running app's resource table gives the same entry
 * (the SDK is merged into the game's app, where its resources may get other numbers). The lookup is
 * by type and entry name; a number that R does not name, or a name the app lacks, stays as it is.
 * The many names below are callers' names for this one lookup.
 */
public class ResourceUtil {
    /**
     * This map is shared by all instances and keyed by the SDK's own R value.
     */
    private static final HashMap<Integer, String[]> entries = new HashMap<>();
    private static ResourceUtil instance;
    private final Context context;

    private ResourceUtil(Context context) {
        this.context = context;
    }

    public static synchronized ResourceUtil getInstance(Context context) {
        // A different context replaces the instance, so the held context is always the one from
        // the latest call.
        if (instance == null || instance.context != context) {
            instance = new ResourceUtil(context);
        }
        return instance;
    }

    public int getResId(int id) {
        return getResId(context, id);
    }

    public int getDrawableId(int id) {
        return getResId(context, id);
    }

    public static int getResId(Context context, int id) {
        String[] entry = entryOf(id);
        if (entry == null || context == null) {
            return id;
        }
        // entry holds {type, name}, but getIdentifier takes (name, type, package). 0 means the app
        // has no such entry.
        int found = context.getResources().getIdentifier(entry[1], entry[0], context.getPackageName());
        return found != 0 ? found : id;
    }

    public static int getResourceId(Context context, int id) {
        return getResId(context, id);
    }

    public static int resolveId(Context context, int id) {
        return getResId(context, id);
    }

    public static int resolveResId(Context context, int id) {
        return getResId(context, id);
    }

    public static int getStyleId(Context context, int id) {
        return getResId(context, id);
    }

    public static int getStyle(Context context, int id) {
        return getResId(context, id);
    }

    public static int getLayoutId(Context context, int id) {
        return getResId(context, id);
    }

    public static int getColorId(Context context, int id) {
        return getResId(context, id);
    }

    /**
     * The string of that entry name; a name with no string (callers also pass plain text, or "")
     * comes back as given.
     */
    public static String getString(Context context, String name) {
        // null or "" comes back unchanged, without a lookup.
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int id = context.getResources().getIdentifier(name, "string", context.getPackageName());
        return id != 0 ? context.getString(id) : name;
    }

    /** {type, name} of an R number, from the fields of R's nested classes (read once). */
    private static synchronized String[] entryOf(int id) {
        // The map is filled on the first lookup under the class lock, and is never cleared or
        // refilled afterwards.
        if (entries.isEmpty()) {
            for (Class<?> type : R.class.getClasses()) {
                // Styleable fields are indexes into attribute arrays, with small values like 0 and
                // 1 that would clash with one another and with nothing that is a real id.
                if (type.getSimpleName().equals("styleable")) {
                    continue; // indexes, not ids
                }
                for (Field f : type.getFields()) {
                    try {
                        // This also skips the int[] fields of styleable-like arrays; only plain
                        // int ids are mapped.
                        if (f.getType() == int.class) {
                            entries.put(f.getInt(null), new String[]{type.getSimpleName(), f.getName()});
                        }
                    } catch (IllegalAccessException ignored) {
                    }
                }
            }
        }
        return entries.get(id);
    }
}
