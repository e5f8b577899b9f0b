/*
 * Stand-in for the game tool library's DLLImplApk: its version symbol, and the provider that hands
 * out the game activity (the running Unity game activity, UnityPlayer.currentActivity).
 */
package com.mivaria.operate.dll;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

public class DLLImplApk {
    private static final DLLImplApk SINGLETON = new DLLImplApk();
    private final Provider provider = new Provider();

    public static DLLImplApk singleton() {
        return SINGLETON;
    }

    public String getVersionSymbol() {
        return "standin-1";
    }

    public Provider getProvider() {
        return provider;
    }

    public static class Provider {
        public Activity gameActivity() {
            return UnityPlayer.currentActivity;
        }
    }
}
