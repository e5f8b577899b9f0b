/*
 * Stand-in for Qimeng's SDK listener OnLogoutCallback: a sign-out.
 */
package com.qimeng.sdk.listener;

public interface OnLogoutCallback {
    void onSuccess();
}
