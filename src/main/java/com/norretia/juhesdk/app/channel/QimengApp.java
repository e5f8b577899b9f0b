/*
 * Channel IAppApi that starts QiMengSDKManager in initApp with the stored application context. It
 * first makes the static init call, then calls initApplication on the instance. attachBaseContext
 * only logs, the configuration and terminate hooks are empty, and checkedPermission returns true.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.qimeng.sdk.QiMengSDKManager;

public class QimengApp implements IAppApi {

    @Override
    public void initApp() {
        Log.v("qimeng","init App");
        Application application = (Application) JuHeApplication.getContextObject();
        // The static init comes first so that getInstance on the next line has a manager to
        // return.
        QiMengSDKManager.init(application);
        QiMengSDKManager.getInstance().initApplication(application);
    }

    @Override
    public void attachBaseContext(Context context) {
        Log.v("qimeng","attachBaseContext");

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
