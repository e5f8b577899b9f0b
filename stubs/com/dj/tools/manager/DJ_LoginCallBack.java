/*
 * Stand-in for the HuanXi channel SDK's DJ_LoginCallBack (the vendor's SDK is not served): the
 * sign-in result (code 2: the player cancelled).
 */
package com.dj.tools.manager;

public interface DJ_LoginCallBack {
    void onLoginSuccess(DJ_User user);

    void onLoginFailed(int code, String message);
}
