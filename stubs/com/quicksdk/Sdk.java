/*
 * Stand-in for QuickSDK's entry Sdk (a vendor sign-in and billing service, not rebuilt): init
 * answers through the init notifier (it fails without a product code and key), the exit prompt
 * keeps the player in the game unless a test sets standin.StandIn.exit; the lifecycle hooks
 * (standin.ActivityHooks) have nothing to do.
 */
package com.quicksdk;

import android.app.Activity;

import standin.ActivityHooks;
import standin.StandIn;

public class Sdk extends ActivityHooks {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            QuickSDK.getInstance().initNotifier.onFailed("缺少productCode或productKey", "");
        } else {
            QuickSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        if (StandIn.exit) {
            QuickSDK.getInstance().exitNotifier.onSuccess();
        }
    }
}
