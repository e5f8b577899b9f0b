/*
 * Stand-in for the Gp (flamingo) SDK result GPUploadPlayerInfoResult: 0 received.
 */
package com.flamingo.sdk.access;

public class GPUploadPlayerInfoResult {
    public int mResultCode;
}
