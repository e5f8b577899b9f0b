/*
 * Channel IAppApi that feeds both lifecycle stages to DownjoyApplication: onAttachBaseContext
 * during attach, then onAppCreate from initApp. The configuration and terminate hooks are empty,
 * and checkedPermission returns true.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.downjoy.DownjoyApplication;
import com.norretia.juhesdk.interfaces.IAppApi;

public class DownJoyApp implements IAppApi {
    @Override
    public void initApp() {
        DownjoyApplication.onAppCreate();
    }

    @Override
    public void attachBaseContext(Context context) {
        Log.v("DownJoyApp","attachBaseContext");
        // The same object goes in twice; the cast holds because JuHeApplication passes itself
        // here.
        DownjoyApplication.onAttachBaseContext((Application) context, context);

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onTerminate() {

    }

    @Override
    public boolean checkedPermission(Activity activity) {
        return true;
    }
}
