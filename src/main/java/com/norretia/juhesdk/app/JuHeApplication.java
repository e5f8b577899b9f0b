/*
 * Application subclass that selects one channel IAppApi and forwards the process lifecycle to it.
 * Android calls attachBaseContext before onCreate, so attachBaseContext loads the config, reads
 * the channel number, asks SDKLoader for the matching IAppApi and hands it this application.
 * onCreate then stores the application context statically and calls initApp. Channel code reads
 * that context through getContextObject, which returns null until onCreate has assigned it.
 */
package com.norretia.juhesdk.app;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.multidex.MultiDex;

import com.norretia.juhesdk.interfaces.IAppApi;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.sdk.SDKLoader;
import com.mellerel.application.SuperApplication;

/**
 * 聚合的Application
 *
 */
public class JuHeApplication extends SuperApplication {
    /**
     * Assigned in onCreate; null during attachBaseContext and any earlier call.
     */
    private static Context context;
    /**
     * Set in attachBaseContext; every forward below dereferences it, so they depend on that step
     * having run.
     */
    IAppApi iAppApi;
    public static boolean hasInJuHeApplication = false;

    public void onCreate() {
        super.onCreate();
        // Must come before initApp because channel initApp code fetches this through
        // getContextObject and casts it to Application.
        context = getApplicationContext();
        iAppApi.initApp();
    }

    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
        ConfigManager.instance().init(base);
        hasInJuHeApplication = true;
        // Read only after ConfigManager.init above, since the channel number comes from that
        // loaded config.
        int juheChannel = ConfigManager.instance().getJuheChannel();
        Log.d("JuHeApplication", "调用attachBaseContext: " + juheChannel);
        iAppApi = SDKLoader.instance().getApp(juheChannel);
        Log.d("JuHeApplication", "调用attachBaseContext: " + iAppApi);
        Log.d("JuHeApplication", "调用attachBaseContext: " + this);
        iAppApi.attachBaseContext(this);
    }

    /**
     * Returns the static context, or null if onCreate has not run yet; the null case is only
     * logged.
     */
    public static Context getContextObject() {
        if (context == null) {
            Log.d("JuHeApplication", "JuHeApplication为初始化");
        }
        return context;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        iAppApi.onConfigurationChanged(newConfig);
    }

    public void onTerminate() {
        super.onTerminate();
        iAppApi.onTerminate();
    }
}
