/*
 * Stand-in for the Gp (flamingo) SDK result GPSDKInitResult: 0 ready, 2 configuration missing.
 */
package com.flamingo.sdk.access;

public class GPSDKInitResult {
    public int mInitErrCode;
}
