/*
 * Stand-in for the Gp (flamingo) SDK (a vendor sign-in and billing service, not rebuilt): signs in
 * at once with the run's account (standin.StandIn.account(); empty: login fails), answers pay
 * unpaid unless a test sets StandIn.paid, keeps the player in the game at exit unless a test sets
 * StandIn.exit, and records the player info it is given.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

import standin.StandIn;

public class GPApiFactory {
    public static void getGPApiForMarshmellow(Activity activity, Callback callback) {
        callback.onCallBack(new Api());
    }

    private static class Api implements IGPApi {
        private boolean initialised;
        private String uin;

        @Override
        public void setLogOpen(boolean open) {
        }

        @Override
        public void onCreate(Activity activity) {
        }

        @Override
        public String getVersion() {
            return "standin-1";
        }

        @Override
        public void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv) {
            GPSDKInitResult result = new GPSDKInitResult();
            initialised = !appId.isEmpty() && !appKey.isEmpty();
            result.mInitErrCode = initialised ? 0 : 2;
            obsv.onInitFinish(result);
        }

        @Override
        public void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer) {
        }

        @Override
        public void login(Context context, IGPUserObsv obsv) {
            GPUserResult result = new GPUserResult();
            String account = StandIn.account();
            if (!initialised || account.isEmpty()) {
                result.mErrCode = 1;
                result.mExt = initialised ? "用户取消登录" : "未初始化";
            } else {
                uin = account;
            }
            obsv.onFinish(result);
        }

        @Override
        public String getLoginToken() {
            return uin == null ? "" : StandIn.token(uin);
        }

        @Override
        public String getLoginUin() {
            return uin == null ? "" : uin;
        }

        @Override
        public void logout() {
            uin = null;
        }

        @Override
        public void buy(GPSDKGamePayment payment, IGPPayObsv obsv) {
            GPPayResult result = new GPPayResult();
            result.mErrCode = uin == null ? 2 : StandIn.paid ? 0 : 1;
            obsv.onPayFinish(result);
        }

        @Override
        public void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv) {
            StandIn.record("Gp", "uploadPlayerInfo " + info);
            GPUploadPlayerInfoResult result = new GPUploadPlayerInfoResult();
            obsv.onUploadFinish(result);
        }

        @Override
        public void exit(IGPExitObsv obsv) {
            GPExitResult result = new GPExitResult();
            result.mResultCode = StandIn.exit ? 1 : 0;
            obsv.onExitFinish(result);
        }
    }
}
