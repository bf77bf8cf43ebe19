package com.ralsatec.official.util;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.InputStream;

/**
 * Images the SDK keeps as assets (zz_res/...).
 */
public class ResourceLoader {
    /** The image at that assets path, or null when there is none. */
    public static Drawable getDrawable(Context context, String path) {
        // The stream is closed on both the success and the failure path.
        try (InputStream in = context.getAssets().open(path)) {
            return new BitmapDrawable(context.getResources(), BitmapFactory.decodeStream(in));
        } catch (Exception e) {
            // Any failure, such as a missing asset or a read error, is logged and gives null, so
            // callers must allow for null.
            Logger.e("asset " + path + ": " + e);
            return null;
        }
    }
}
