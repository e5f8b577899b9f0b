/*
 * Implements the IAppApi application hooks for a channel that needs no setup: initApp is empty,
 * checkedPermission always returns true, and attachBaseContext only logs a verbose message.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.interfaces.IAppApi;

public class ZhongChenApp implements IAppApi {
    @Override
    public void initApp() {

    }

    @Override
    public boolean checkedPermission(Activity activity) {
        return true;
    }

    @Override
    public void onTerminate() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void attachBaseContext(Context base) {
        Log.v("ZhongChenApp", "attachBaseContext");
    }
}
