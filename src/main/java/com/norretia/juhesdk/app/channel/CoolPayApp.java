/*
 * Channel IAppApi that configures AccountConfig with the stored application context in initApp.
 * The attach, configuration and terminate hooks are empty, and checkedPermission returns true
 * without asking for permissions.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.yulong.account.config.AccountConfig;

/**
 * 酷派 app
 */
public class CoolPayApp implements IAppApi {

    @Override
    public void initApp() {
        // Called once, during JuHeApplication.onCreate, after the static context is set.
        AccountConfig.getInstance().init((Application) JuHeApplication.getContextObject());
    }

    @Override
    public void attachBaseContext(Context context) {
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
