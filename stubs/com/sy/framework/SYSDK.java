/*
 * Stand-in for the YouGu (SY) SDK's SYSDK: init answers the platform listener with code 1
 * (initialised).
 */
package com.sy.framework;

import android.app.Activity;

import com.sy.framework.platform.SYSDKPlatform;

import java.util.HashMap;
import java.util.Map;

public class SYSDK {
    private static SYSDK instance;

    public static SYSDK getInstance() {
        if (instance == null) {
            instance = new SYSDK();
        }
        return instance;
    }

    public void setDebug(boolean debug) {
    }

    public void init(Activity activity, Map<String, String> info) {
        SYSDKPlatform.getInstance().answer(1, new HashMap<String, String>());
    }

    public void release() {
    }
}
