/*
 * Starts channel SDK init in onCreate and forwards the game's calls to the abstract sdk* hooks
 * that a subclass supplies. Results go back through sendToGame, which always targets one fixed
 * Unity object. Three fields hold the shared state: the init status, the login status and a
 * pending-login flag. login() reads the init status so that a sign-in asked for during init is
 * held rather than run. The class also streams the display rotation to the game and reads a CPU
 * temperature from sysfs. After the Unity activity handles permission, configuration, state and
 * window events, it passes each one on to JuheSDK.
 */
package com.brinefen.zhetian;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.OrientationEventListener;

import com.norretia.juhesdk.sdk.JuheSDK;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The game's bridge. The game (Unity C#) calls the public methods; they run the sdk* hooks that
 * AppActivity implements, and each result goes back to the game object UNITY_OBJECT through
 * UnityPlayer.UnitySendMessage. The SDK starts with the activity.
 */
public abstract class BaseAppActivity extends UnityPlayerActivity {
    /**
     * Must match the name of the scene object that has the On* receiver methods, since sendToGame
     * addresses every message to this name.
     */
    public static final String UNITY_OBJECT = "JuheSDKCallback";
    private static final String TAG = "BaseAppActivity";

    /**
     * Created on the main looper before sdkInit runs, so subclass hooks can post to the UI thread
     * from init onward.
     */
    protected Handler mHandler;
    /** 0 not started or failed, 1 running, 2 done. */
    protected int sdk_init = 0;
    /** 0 signed out, 2 signed in. */
    protected int sdk_login = 0;
    /** A login the game asked for before init finished. */
    protected boolean sdk_need_login = false;
    /**
     * Stays null until the game first asks for the rotation, is created at most once by
     * orientationListener, and is disabled in onDestroy.
     */
    private OrientationEventListener orientationEventListener;
    /**
     * -1 is never a reported value (those are 0, 90, 180 or 270), so the first report always goes
     * out.
     */
    private int lastRotation = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler(Looper.getMainLooper());
        // Marked as running before sdkInit, so a login() that arrives while init is underway is
        // held in sdk_need_login instead of signing in early.
        sdk_init = 1;
        sdkInit();
    }

    protected abstract void sdkInit();

    protected abstract void sdkCommon(int unityEvent, String params);

    protected abstract void sdkLogin();

    protected abstract void sdkLogout();

    /**
     * pay hands this boolean straight back as the result of the game's call.
     */
    protected abstract boolean sdkPay(String params);

    protected abstract void sdkStatisCreateRole(String params);

    protected abstract void sdkStatisLogin(String params);

    protected abstract void sdkStatisLevelup(String params);

    protected abstract void sdkStatisCustom(String event, String params);

    protected abstract void sdkGameStage(int stage);

    public abstract void sdkExitGame();

    public abstract void sdkShowUserCenter();

    public abstract void sdkShowContact(String contactType, String account, String accountLevel, String gameOrderId);

    public abstract void sdkSwitchAccount();

    public abstract int getGameChannelId();

    public abstract String getAppPackageVersion();

    public abstract String getAppPackageBuild();

    public abstract String getAppPackageName();

    public abstract void tapTapOpenReview();

    public abstract void sdkEventRecord(String event, String params);

    /**
     * Signs in now, or once init has finished when it is still running.
     */
    public void login() {
        // Both 0 and 1 count as not ready, so a login asked for after a failed init is held as
        // well, not refused.
        if (sdk_init != 2) {
            sdk_need_login = true;
            return;
        }
        // Cleared here so that a held request does not linger once a direct sign-in has run.
        sdk_need_login = false;
        sdkLogin();
    }

    public void logout() {
        sdkLogout();
    }

    public boolean pay(String params) {
        return sdkPay(params);
    }

    public void common(int unityEvent, String params) {
        sdkCommon(unityEvent, params);
    }

    public void statisCreateRole(String params) {
        sdkStatisCreateRole(params);
    }

    public void statisLogin(String params) {
        sdkStatisLogin(params);
    }

    public void statisLevelup(String params) {
        sdkStatisLevelup(params);
    }

    public void statisCustom(String event, String params) {
        sdkStatisCustom(event, params);
    }

    public void gameStage(int stage) {
        sdkGameStage(stage);
    }

    /**
     * Each result reaches the game this way: method names the receiver method on UNITY_OBJECT, and
     * msg is its single string argument.
     */
    protected void sendToGame(String method, String msg) {
        UnityPlayer.UnitySendMessage(UNITY_OBJECT, method, msg);
    }

    protected void sdkLoginCallback(String result) {
        sendToGame("OnLogin", result);
    }

    protected void sdkLogoutCallback(String result) {
        sendToGame("OnLogout", result);
    }

    protected void sdkPaySuccessCallback(String result) {
        sendToGame("OnPaySuccess", result);
    }

    protected void sdkPayFailCallback(String msg) {
        sendToGame("OnPayFail", msg);
    }

    protected void sdkCommonCallback(int unityEvent, String result) {
        // Wraps the event number together with its result so that one OnCommon receiver can tell
        // replies apart; for example, event 3 with result ok is sent as a JSON object holding
        // event 3 and result ok.
        JSONObject json = new JSONObject();
        try {
            json.put("event", unityEvent);
            json.put("result", result);
        } catch (JSONException e) {
            // When the JSON cannot be built, the game gets no OnCommon message for this event.
            return;
        }
        sendToGame("OnCommon", json.toString());
    }

    /**
     * Tells the game the screen's rotation in degrees now, and again each time it turns.
     */
    protected void orientationListener() {
        // The guard keeps a single listener across repeat calls; a later call re-sends the
        // rotation only when it differs from the last one sent.
        if (orientationEventListener == null) {
            orientationEventListener = new OrientationEventListener(this) {
                @Override
                public void onOrientationChanged(int orientation) {
                    // The sensor angle passed in is ignored and the display rotation is read
                    // again, so a tilt that does not rotate the screen sends nothing.
                    reportRotation();
                }
            };
            // Without an orientation sensor the listener stays off, and the game gets only the
            // single report that follows.
            if (orientationEventListener.canDetectOrientation()) {
                orientationEventListener.enable();
            }
        }
        reportRotation();
    }

    private void reportRotation() {
        // getRotation gives a quarter-turn index from 0 to 3, and multiplying by 90 turns it into
        // degrees; for example, index 3 becomes 270.
        int rotation = getWindowManager().getDefaultDisplay().getRotation() * 90;
        // Sensor callbacks arrive many times a second, so only a change of rotation is sent,
        // giving one OnOrientation per turn.
        if (rotation != lastRotation) {
            lastRotation = rotation;
            sendToGame("OnOrientation", rotation + "");
        }
    }

    /**
     * @return the CPU's temperature in degrees Celsius, or 0 where the device does not tell it
     */
    protected float getCpuTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"))) {
            float value = Float.parseFloat(reader.readLine().trim());
            // Some devices report millidegrees: 45000 becomes 45.0, while a value already in
            // degrees, such as 45, is returned unchanged.
            return value > 1000 ? value / 1000 : value;
        } catch (IOException | RuntimeException e) {
            Log.i(TAG, "no cpu temperature: " + e);
            return 0;
        }
    }

    @Override
    protected void onDestroy() {
        // Stopped before the activity goes away, so no rotation callback runs against a destroyed
        // activity.
        if (orientationEventListener != null) {
            orientationEventListener.disable();
        }
        super.onDestroy();
    }

    /**
     * Each lifecycle override from here on runs the Unity activity's own handling first, then
     * passes the same arguments to JuheSDK.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        JuheSDK.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        JuheSDK.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JuheSDK.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JuheSDK.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        JuheSDK.onAttachedToWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        JuheSDK.onWindowFocusChanged(hasFocus);
    }
}
