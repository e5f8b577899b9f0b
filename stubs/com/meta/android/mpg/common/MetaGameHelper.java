/*
 * Stand-in for g233's SDK helper MetaGameHelper: ends the game's process.
 */
package com.meta.android.mpg.common;

import android.app.Activity;
import android.os.Process;

public class MetaGameHelper {
    public static void exitGameProcess(Activity activity) {
        activity.finish();
        Process.killProcess(Process.myPid());
    }
}
