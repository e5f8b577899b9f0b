/*
 * Lists what a channel adapter provides: init and splash set-up, sign-in, payment, role reports
 * and account screens, plus the activity lifecycle events that the host forwards. Every adapter
 * must implement the abstract methods. The default methods do nothing, and getOaid returns an
 * empty string unless it is overridden.
 */
package com.norretia.juhesdk.interfaces;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.norretia.juhesdk.middle.data.GameData;
import com.norretia.juhesdk.middle.data.PayInfo;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.OnLoginCallback;

/**
 * One channel adapter: what JuheSDK forwards the game's calls to. The hooks that only some
 * adapters need are default methods that do nothing.
 */
public interface ISDKApi {
    void init(Activity activity, IFlashCallback cb, Bundle savedInstanceState);

    /**
     * JuheSplashActivity opens the game on either callback, so a splash that never calls back
     * still ends when that screen's timer fires.
     */
    void initSplashChannel(IFlashCallback cb, Activity activity);

    void login(Activity activity, OnLoginCallback cb);

    void logout();

    /**
     * Nothing is returned, so the caller learns the outcome only through cb.
     */
    void pay(Context context, PayInfo payInfo, IFlashCallback cb);

    void getServerState(Activity activity, IFlashCallback cb);

    void submitGameData(GameData gameData, int type);

    void exitGame();

    void showContact(String roleId, String roleName, String serverId, String serverName);

    void showUserCenter();

    void switchAccount(Activity activity);

    void onBackPressed(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onDestroy(Activity activity);

    void onStart(Activity activity);

    void onStop(Activity activity);

    void onRestart(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    default void onNewIntent(Intent intent) {
    }

    /**
     * Unlike the other forwarded events this one is abstract, so every adapter must handle
     * permission results.
     */
    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    default void onConfigurationChanged(Configuration newConfig) {
    }

    default void onSaveInstanceState(Bundle outState) {
    }

    default void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    default void onAttachedToWindow() {
    }

    default void onWindowFocusChanged(boolean hasFocus) {
    }

    default void finish() {
    }

    default void eventRecord(String eventName, Bundle bundle) {
    }

    default String getOaid() {
        return "";
    }

    default void clearWebCache() {
    }

    default void tapTapOpenReview() {
    }
}
