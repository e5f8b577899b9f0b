/*
 * Stand-in for vivo's union SDK VivoUnionSDK (a vendor sign-in and billing service, not rebuilt):
 * signs in at once with the run's account (standin.StandIn.account(), which is also the openId;
 * empty: the player cancels), answers pay cancelled (-1) unless a test sets StandIn.paid, keeps
 * each order it took until the game reports it complete and hands a user's such orders to the
 * missed-order handler when asked, keeps the player in the game at exit unless a test sets
 * StandIn.exit, and records the role info and completed orders it is given.
 */
package com.vivo.unionsdk.open;

import android.app.Activity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandIn;

public class VivoUnionSDK {
    private static final String VENDOR = "VIVO";
    private static VivoAccountCallback accountCallback;
    private static MissOrderEventHandler missOrderHandler;
    /** The orders taken for each vivo user that the game has not reported complete. */
    private static final Map<String, List<OrderResultInfo>> unreported = new HashMap<>();
    private static int transactions;

    public static void onPrivacyAgreed(Activity activity) {
    }

    public static void registerAccountCallback(Activity activity, VivoAccountCallback callback) {
        accountCallback = callback;
    }

    public static void registerMissOrderEventHandler(Activity activity, MissOrderEventHandler handler) {
        missOrderHandler = handler;
    }

    public static void login(Activity activity) {
        String account = StandIn.account();
        if (account.isEmpty()) {
            accountCallback.onVivoAccountLoginCancel();
        } else {
            accountCallback.onVivoAccountLogin(account, account, StandIn.token(account));
        }
    }

    public static void reportLoginResult(Activity activity, String code, String msg) {
    }

    public static void queryMissOrderResult(String openId) {
        List<OrderResultInfo> orders = unreported.get(openId);
        if (missOrderHandler != null && orders != null) {
            missOrderHandler.process(new ArrayList<>(orders));
        }
    }

    public static void payV2(Activity activity, VivoPayInfo info, VivoPayCallback callback) {
        OrderResultInfo order = new OrderResultInfo(info.cpOrderNo, "VT" + (++transactions));
        if (!unreported.containsKey(info.extUid)) {
            unreported.put(info.extUid, new ArrayList<OrderResultInfo>());
        }
        unreported.get(info.extUid).add(order);
        callback.onVivoPayResult(StandIn.paid ? 0 : -1, order);
    }

    public static void reportOrderComplete(List<String> transNos) {
        reportOrderComplete(transNos, true);
    }

    public static void reportOrderComplete(List<String> transNos, boolean missed) {
        StandIn.record(VENDOR, "reportOrderComplete " + transNos);
        for (List<OrderResultInfo> orders : unreported.values()) {
            for (int i = orders.size() - 1; i >= 0; i--) {
                if (transNos.contains(orders.get(i).getTransNo())) {
                    orders.remove(i);
                }
            }
        }
    }

    public static void reportRoleInfo(VivoRoleInfo info) {
        StandIn.record(VENDOR, "reportRoleInfo " + info);
    }

    public static void exit(Activity activity, VivoExitCallback callback) {
        if (StandIn.exit) {
            callback.onExitConfirm();
        } else {
            callback.onExitCancel();
        }
    }
}
