/*
 * Channel IAppApi that hands the stored application context to GSCPubCommon.applicationAttach in
 * initApp. attachBaseContext only logs, the configuration and terminate hooks are empty, and
 * checkedPermission returns true without a request.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.gsc.pub.GSCPubCommon;
import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;

/**
 * 哔哩哔哩
 */
public class BiLiBiLiApp implements IAppApi {

    @Override
    public void initApp() {
        // Runs from onCreate, after attachBaseContext, although the SDK method is named for the
        // attach step.
        GSCPubCommon.applicationAttach((Application) JuHeApplication.getContextObject());
    }

    @Override
    public void attachBaseContext(Context context) {
        Log.v("baidu","attachBaseContext");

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
