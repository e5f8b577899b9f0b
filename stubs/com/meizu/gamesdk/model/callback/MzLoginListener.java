/*
 * Stand-in for Meizu's game SDK listener MzLoginListener: 0 signed in, -1 signed out, else failed.
 */
package com.meizu.gamesdk.model.callback;

import com.meizu.gamesdk.model.model.MzAccountInfo;

public interface MzLoginListener {
    void onLoginResult(int code, MzAccountInfo accountInfo, String message);
}
