/*
 * Connects a channel SDK to the IAppApi application hooks: initApp hands the application context
 * to the SDK's static onApplicationCreate, permission checks always pass, and attachBaseContext
 * just logs.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.yumin.sdk.YuMinSDK;

public class YuMingApp implements IAppApi {


    @Override
    public void initApp() {
        // The context must be an Application instance, or the cast throws ClassCastException
        // before the SDK starts.
        YuMinSDK.onApplicationCreate((Application) JuHeApplication.getContextObject());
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
        Log.v("YuMingApp", "attachBaseContext");
    }
}
