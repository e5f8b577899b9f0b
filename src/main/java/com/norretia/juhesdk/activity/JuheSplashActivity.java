/*
 * Runs app launch in three steps: it asks the channel's IAppApi whether permissions are settled,
 * runs the channel adapter's splash, and then opens AppActivity. Three triggers race to open the
 * game: the splash's success, its failure and a one-second timer. The gameStarted flag lets only
 * the first of them through.
 */
package com.norretia.juhesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.brinefen.zhetian.AppActivity;
import com.norretia.juhesdk.middle.manager.ConfigManager;
import com.norretia.juhesdk.sdk.IFlashCallback;
import com.norretia.juhesdk.sdk.SDKLoader;

/**
 * The launcher: waits for the permissions the channel asks for, shows the channel's splash, then
 * opens the game. The game opens when the channel's splash reports back, or after SPLASH_MILLIS
 * for channels whose splash says nothing.
 */
public class JuheSplashActivity extends Activity {
    public static final int REQUEST_PERMISSION_CODE = 1001;
    private static final long SPLASH_MILLIS = 1000;
    /**
     * Set by the first startGame call; every later call returns at once, so AppActivity is opened
     * a single time.
     */
    private boolean gameStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int channel = ConfigManager.instance().getJuheChannel();
        // A false result means the channel asked for permissions, and the splash then waits for
        // onRequestPermissionsResult.
        if (SDKLoader.instance().getApp(channel).checkedPermission(this)) {
            initSplash();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the request code is checked, so the splash starts whether the permissions were
        // granted or denied.
        if (requestCode == REQUEST_PERMISSION_CODE) {
            initSplash();
        }
    }

    private void initSplash() {
        SDKLoader.instance().getSDK(ConfigManager.instance().getJuheChannel()).initSplashChannel(new IFlashCallback() {
            @Override
            public void onSuccess(String s) {
                startGame();
            }

            @Override
            public void onFailed(int code, String msg) {
                Log.e("JuheSplashActivity", "splash failed " + code + ": " + msg);
                startGame();
            }
        }, this);
        // The timer runs alongside the channel splash, so the game opens about SPLASH_MILLIS after
        // the splash starts, even if the channel is still showing it.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                startGame();
            }
        }, SPLASH_MILLIS);
    }

    private void startGame() {
        if (gameStarted) {
            return;
        }
        gameStarted = true;
        startActivity(new Intent(this, AppActivity.class));
        // Finishing takes the splash off the back stack, so pressing Back in the game does not
        // return here.
        finish();
    }
}
