/*
 * Stand-in for the Unity engine's UnityPlayer (the host of the game): a plain view, and
 * UnitySendMessage, which keeps and prints what the game is sent instead of delivering it to C#,
 * and the running game activity.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayer extends FrameLayout {
    /** Each message the game was sent, as "object.method: message". */
    public static final List<String> sent = new ArrayList<>();
    public static Activity currentActivity;

    public UnityPlayer(Context context) {
        super(context);
    }

    public static void UnitySendMessage(String gameObject, String method, String message) {
        String line = gameObject + "." + method + ": " + message;
        synchronized (sent) {
            sent.add(line);
        }
        System.out.println("[game] " + line);
    }
}
