/*
 * Stand-in for Meizu's game SDK listener MzAuthenticateListener: the real-name check's result.
 */
package com.meizu.gamesdk.model.callback;

public interface MzAuthenticateListener {
    void onAuthenticateIDResult(int code, String msg);
}
