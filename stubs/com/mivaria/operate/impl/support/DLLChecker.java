/*
 * Stand-in for the game tool library's DLLChecker: whether an app on the device opens links of a
 * scheme.
 */
package com.mivaria.operate.impl.support;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.mivaria.operate.dll.DLLImplApk;

public class DLLChecker {
    public static boolean a(String scheme) {
        Activity activity = DLLImplApk.singleton().getProvider().gameActivity();
        if (activity == null || scheme == null || scheme.isEmpty()) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://"));
        return !activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty();
    }
}
