/*
 * Stand-in for DownJoy's SDK listener LogoutListener.
 */
package com.downjoy;

public interface LogoutListener {
    void onLogoutSuccess();

    void onLogoutError(String error);
}
