package com.norretia.juhesdk.app.channel;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

import com.norretia.juhesdk.interfaces.IAppApi;

/**
 * The application hooks of a channel that has no App class of its own: nothing to set up, and no
 * permission to wait for.
 */
public class DefaultApp implements IAppApi {
    @Override
    public void initApp() {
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
