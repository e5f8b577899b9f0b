/*
 * Stand-in for SiPu's SDK callback LoginCallback (the vendor's SDK is not served): the sign-in
 * result.
 */
package com.sp.sdk.core.callback;

import com.sp.sdk.entity.LoginResult;

public interface LoginCallback {
    void onResult(LoginResult result);
}
