/*
 * Stand-in for the Gp (flamingo) SDK result GPUserResult: 0 signed in, 1 failed (mExt says why).
 */
package com.flamingo.sdk.access;

public class GPUserResult {
    public int mErrCode;
    public String mExt;
}
