/*
 * Stand-in for the Gp (flamingo) SDK observer IGPSDKInnerEventObserver: logouts and account
 * switches made inside the SDK's own screens.
 */
package com.flamingo.sdk.access;

public interface IGPSDKInnerEventObserver {
    void onSdkLogout();

    void onSdkSwitchAccount();
}
