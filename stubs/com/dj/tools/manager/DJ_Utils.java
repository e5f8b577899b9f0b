/*
 * Stand-in for the HuanXi channel SDK's DJ_Utils: the channel id that the package was built for,
 * from the application's meta-data "DJ_CHANNEL_ID" ("" where the build names none).
 */
package com.dj.tools.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public class DJ_Utils {
    public static String getChannelId(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Object value = info.metaData == null ? null : info.metaData.get("DJ_CHANNEL_ID");
            return value == null ? "" : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
