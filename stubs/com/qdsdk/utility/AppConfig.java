/*
 * Stand-in for Qidian's SDK AppConfig: the stand-in reads no configuration of its own.
 */
package com.qdsdk.utility;

import android.content.Context;

public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
    }
}
