/*
 * Stand-in for the game tool library's AlLog: formatted lines to the Android log.
 */
package com.mivaria.operate.support;

import android.util.Log;

public class AlLog {
    private static final String TAG = "GameTool";

    public static void v(String format, Object... args) {
        Log.v(TAG, String.format(format, args));
    }

    public static void e(Throwable error, String format, Object... args) {
        Log.e(TAG, String.format(format, args), error);
    }
}
