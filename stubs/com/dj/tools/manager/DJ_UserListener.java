/*
 * Stand-in for the HuanXi channel SDK's DJ_UserListener (the vendor's SDK is not served): account
 * switch and sign-out results (0 done).
 */
package com.dj.tools.manager;

public interface DJ_UserListener {
    void onSwitchUser(DJ_User user, int result);

    void onLogout(int logoutResultCode, Object result);
}
