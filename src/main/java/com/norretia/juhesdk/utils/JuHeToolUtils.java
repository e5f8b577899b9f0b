package com.norretia.juhesdk.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.widget.Toast;

import com.norretia.juhesdk.app.JuHeApplication;
import com.norretia.juhesdk.middle.manager.ConfigManager;

/**
 * Helpers the adapters share: channel keys from the string resources, the screen orientation
 * setting, toasts and the JuHe exit prompt.
 */
public class JuHeToolUtils {

    /**
     * @return the string resource named key, or null when the build has none
     */
    public static String getJuHeString(String key) {
        Context context = JuHeApplication.getContextObject();
        int id = context.getResources().getIdentifier(key, "string", context.getPackageName());
        return id == 0 ? null : context.getString(id);
    }

    /**
     * @return the orientation setting: "1" portrait, "0" landscape
     */
    public static String getOrientation() {
        return ConfigManager.instance().getOrientation();
    }

    public static void juHeToast(final Context context, final String msg) {
        Runnable show = new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show.run();
        } else {
            new Handler(Looper.getMainLooper()).post(show);
        }
    }

    /**
     * Asks the player whether to leave the game; leaving finishes the activity and ends the process.
     */
    public static void juHeExitGame(final Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("退出游戏")
                .setMessage("确定要退出游戏吗？")
                .setPositiveButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        Process.killProcess(Process.myPid());
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }
}
