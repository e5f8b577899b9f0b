/*
 * Stand-in for the Gp (flamingo) SDK observer IGPSDKInitObsv.
 */
package com.flamingo.sdk.access;

public interface IGPSDKInitObsv {
    void onInitFinish(GPSDKInitResult initResult);
}
