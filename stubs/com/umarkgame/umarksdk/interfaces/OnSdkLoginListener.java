/*
 * Stand-in for Umark's game SDK listener OnSdkLoginListener: the outcome of sign-in.
 */
package com.umarkgame.umarksdk.interfaces;

import com.umarkgame.umarksdk.bean.LoginResult;

public interface OnSdkLoginListener {
    void onSuccess(LoginResult loginResult);

    void onFailed(String msg);
}
