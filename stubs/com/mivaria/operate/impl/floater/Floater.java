/*
 * Stand-in for the game tool library's floating window (no window is drawn): whether it may show,
 * whether it runs, and the overlay permission it needs.
 */
package com.mivaria.operate.impl.floater;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.mivaria.operate.impl.GameTool;

public class Floater {
    private boolean running;

    /** hasAlertPermission */
    public static boolean a(Context context) {
        return context != null && Settings.canDrawOverlays(context);
    }

    /** requestAlertPermission: opens the system's overlay setting when the permission is missing. */
    public static boolean c(Context context) {
        if (context == null || a(context)) {
            return context != null;
        }
        context.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName())));
        return false;
    }

    /** Shows (true) or hides (false) the window, when the tool's switch lets it show. */
    public void b(boolean show) {
        running = show && c();
    }

    /** Releases the window. */
    public void a() {
        running = false;
    }

    /** isFloatWindowEnable: the tool's floatWindow switch. */
    public boolean c() {
        return GameTool.i().d().optBoolean("floatWindow");
    }

    public boolean d() {
        return running;
    }
}
