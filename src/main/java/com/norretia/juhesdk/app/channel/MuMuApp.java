/*
 * Channel IAppApi that feeds both application stages to the Api singleton. attachBaseContext calls
 * applicationAttach with the application, and initApp later calls applicationCreate. This matches
 * Android's attach-then-create order. The configuration and terminate hooks are empty, and
 * checkedPermission returns true.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.netease.yofun.external.Api;

/**
 * mumu
 */
public class MuMuApp implements IAppApi {

    @Override
    public void initApp() {
        Log.v("mumuApp","initApp");
        Api.getInstance().applicationCreate((Application) JuHeApplication.getContextObject());

    }

    @Override
    public void attachBaseContext(Context context) {
        Log.v("mumuApp","attachBaseContext");
        // The cast holds because JuHeApplication passes itself; this runs before initApp's
        // applicationCreate.
        Api.getInstance().applicationAttach((Application) context);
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
