/*
 * Stand-in for Huawei Mobile Services' ResourceLoaderUtil: keeps the context it loads from.
 */
package com.huawei.hms.utils;

import android.content.Context;

public class ResourceLoaderUtil {
    private static Context context;

    public static void setmContext(Context c) {
        context = c;
    }
}
