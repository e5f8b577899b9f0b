/*
 * Stand-in for Qidian's SDK entry Sdk (a vendor sign-in and billing service, not rebuilt): init
 * answers through the init notifier (it fails without a product code and key), the exit prompt
 * keeps the player in the game unless a test sets standin.StandIn.exit; the lifecycle hooks
 * (standin.ActivityHooks) have nothing to do.
 */
package com.qdsdk;

import android.app.Activity;
import android.content.Context;

import standin.ActivityHooks;
import standin.StandIn;

public class Sdk extends ActivityHooks {
    private static final Sdk INSTANCE = new Sdk();

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (productCode == null || productCode.isEmpty() || productKey == null || productKey.isEmpty()) {
            QDSDK.getInstance().initNotifier.onFailed("缺少productCode或productKey", "");
        } else {
            QDSDK.getInstance().initNotifier.onSuccess();
        }
    }

    public void exit(Activity activity) {
        if (StandIn.exit) {
            QDSDK.getInstance().exitNotifier.onSuccess();
        }
    }

    public void registerGlobalReceiver(Context context) {
    }
}
