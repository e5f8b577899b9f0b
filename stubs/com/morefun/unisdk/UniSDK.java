/*
 * Stand-in for Umark's UniSDK core UniSDK (channel 30; a vendor sign-in and billing service, not
 * rebuilt): keeps the game's listener and activity for UmSdk, UniUser and UniPay, and the result
 * codes they answer with. The life-cycle hooks have nothing to do.
 */
package com.morefun.unisdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

public class UniSDK {
    public static final int LOGIN_SUCCESS = 100000;
    public static final int LOGIN_FAILED = 100001;
    public static final int INIT_SUCCESS = 100003;
    public static final int PAY_SUCCESS = 100005;
    public static final int PAY_FAILED = 100006;
    private static UniSDK instance;
    private IUniSDKListener listener;
    private Activity activity;

    public static UniSDK getInstance() {
        if (instance == null) {
            instance = new UniSDK();
        }
        return instance;
    }

    public void setSDKListener(IUniSDKListener listener) {
        this.listener = listener;
    }

    /** The stand-in's own: the listener that UmSdk, UniUser and UniPay answer. */
    public IUniSDKListener listener() {
        return listener;
    }

    /** The stand-in's own: the game's activity that init was given. */
    public Activity activity() {
        return activity;
    }

    void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onPause() {
    }

    public void onResume() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onApplicationCreate(Application application) {
    }

    public void onApplicationAttachBaseContext(Application application, Context base) {
    }

    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
    }

    public void onApplicationTerminated() {
    }
}
