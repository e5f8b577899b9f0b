/*
 * Stand-in for Qidian's SDK crash collector ExCollector: the stand-in collects nothing.
 */
package com.qdsdk.ex;

import android.content.Context;

public class ExCollector {
    public static void init(Context context) {
    }
}
