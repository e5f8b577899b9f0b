/*
 * Stand-in for the Gp (flamingo) SDK's IGPApi: the SDK's entry, handed out by GPApiFactory.
 */
package com.flamingo.sdk.access;

import android.app.Activity;
import android.content.Context;

/**
 * Handed out by GPApiFactory, whose login fails until initSdk succeeds.
 */
public interface IGPApi {
    void setLogOpen(boolean open);

    void onCreate(Activity activity);

    String getVersion();

    void initSdk(Activity activity, String appId, String appKey, IGPSDKInitObsv obsv);

    void setSDKInnerEventObserver(IGPSDKInnerEventObserver observer);

    void login(Context context, IGPUserObsv obsv);

    String getLoginToken();

    String getLoginUin();

    void logout();

    void buy(GPSDKGamePayment payment, IGPPayObsv obsv);

    void uploadPlayerInfo(GPSDKPlayerInfo info, IGPUploadPlayerInfoObsv obsv);

    void exit(IGPExitObsv obsv);
}
