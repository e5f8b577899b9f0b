/*
 * Adapts a channel SDK to the IAppApi application hooks: initApp starts the SDK with the
 * application context, checkedPermission always grants, and the other hooks do nothing.
 */
package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.interfaces.IAppApi;
import com.umarkgame.umarksdk.UmarkGameSdk;

public class UmarkSdkApp implements IAppApi {
    @Override
    public void initApp() {
        Log.v("juheApplicaton","juheApplicaton init succcess");
        // The cast throws ClassCastException if getContextObject returns a Context that is not an
        // Application.
        UmarkGameSdk.getInstance().initUnicorn((Application) JuHeApplication.getContextObject());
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

    }
}
