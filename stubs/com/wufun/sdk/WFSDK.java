/*
 * Stand-in for WuFan's SDK WFSDK (the vendor's SDK is not served): runs work on the main thread;
 * the activity events it is handed need nothing of it.
 */
package com.wufun.sdk;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;

public class WFSDK {
    private static final WFSDK INSTANCE = new WFSDK();

    public static WFSDK getInstance() {
        return INSTANCE;
    }

    public void runOnMainThread(Runnable work) {
        new Handler(Looper.getMainLooper()).post(work);
    }

    public void onStart() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onConfigurationChanged(Configuration configuration) {
    }
}
