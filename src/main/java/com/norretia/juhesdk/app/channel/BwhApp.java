/*
 * Channel IAppApi that calls XwSDK.onApplicationCreate with the stored application context during
 * initApp. The attach, configuration and terminate hooks are empty, and checkedPermission returns
 * true, so no permission request is made.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.xiwanissue.sdk.api.XwSDK;

public class BwhApp implements IAppApi {

    @Override
    public void initApp() {
        Log.v("juheApplicaton","juheApplicaton init succcess");
        // Invoked from JuHeApplication.onCreate once the static context exists.
        XwSDK.onApplicationCreate((Application) JuHeApplication.getContextObject());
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
