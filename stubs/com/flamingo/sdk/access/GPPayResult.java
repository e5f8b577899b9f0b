/*
 * Stand-in for the Gp (flamingo) SDK result GPPayResult: 0 paid, 1 unpaid, 2 not signed in.
 */
package com.flamingo.sdk.access;

public class GPPayResult {
    public int mErrCode;

    @Override
    public String toString() {
        return "GPPayResult{mErrCode=" + mErrCode + "}";
    }
}
