/*
 * Channel IAppApi that gives HuaweiMobileServicesUtil the stored application through
 * setApplication in initApp. attachBaseContext only logs, the configuration and terminate hooks
 * are empty, and checkedPermission returns true.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;

/**
 * 华为
 */
public class HuaWeiApp implements IAppApi {
    @Override
    public void initApp() {
        // Runs from onCreate, so getContextObject has already been assigned.
        HuaweiMobileServicesUtil.setApplication((Application) JuHeApplication.getContextObject());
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
