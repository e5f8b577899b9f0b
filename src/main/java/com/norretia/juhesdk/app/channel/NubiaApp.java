/*
 * Channel IAppApi with no real work: initApp and the configuration and terminate hooks are empty,
 * attachBaseContext only logs, and checkedPermission returns true.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.interfaces.IAppApi;

/**
 * nubia
 */
public class NubiaApp implements IAppApi {

    /**
     * No SDK is started for this channel, so onCreate's forward ends here.
     */
    @Override
    public void initApp() {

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
