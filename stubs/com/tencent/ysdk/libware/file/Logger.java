/*
 * Stand-in for YSDK's Logger: lines to the Android log.
 */
package com.tencent.ysdk.libware.file;

import android.util.Log;

public class Logger {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
