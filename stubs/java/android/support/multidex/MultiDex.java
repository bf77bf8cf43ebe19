// Stand-in for com.android.support:multidex (android.support.multidex.MultiDex), which Maven Central
// does not serve. On API 21+ the runtime loads every dex file itself, so install has nothing to do.
package android.support.multidex;

import android.content.Context;

public final class MultiDex {
    private MultiDex() {
    }

    /**
     * Does nothing below API 21 too, unlike the library.
     */
    public static void install(Context context) {
    }
}
