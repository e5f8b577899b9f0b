/*
 * Stand-in for androidx.multidex.MultiDex: the platform loads every dex file itself since
 * Android 5, so there is nothing to install.
 */
package androidx.multidex;

import android.content.Context;

public final class MultiDex {
    public static void install(Context context) {
    }
}
