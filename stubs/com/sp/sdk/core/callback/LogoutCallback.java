/*
 * Stand-in for SiPu's SDK callback LogoutCallback (the vendor's SDK is not served): the player
 * signed out.
 */
package com.sp.sdk.core.callback;

public interface LogoutCallback {
    void onResult();
}
