/*
 * Stand-in for DownJoy's SDK DownjoyApplication: the application hooks; a new application starts
 * with no SDK instance.
 */
package com.downjoy;

import android.app.Application;
import android.content.Context;

public class DownjoyApplication {
    public static void onAttachBaseContext(Application application, Context base) {
    }

    public static void onAppCreate() {
        Downjoy.instance = null;
    }
}
