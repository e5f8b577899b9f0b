/*
 * Stand-in for Huawei IAP's Iap: the in-app purchase client.
 */
package com.huawei.hms.iap;

import android.content.Context;

public class Iap {
    public static IapClient getIapClient(Context context) {
        return new IapClient(context);
    }
}
