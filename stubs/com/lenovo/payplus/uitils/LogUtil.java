/*
 * Stand-in for Lenovo's SDK log helper LogUtil: writes to the Android log.
 */
package com.lenovo.payplus.uitils;

import android.util.Log;

public class LogUtil {
    public static void i(String msg) {
        Log.i("Lenovo", msg);
    }
}
