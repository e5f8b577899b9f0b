/*
 * Stand-in for YSDK's IYsdkLoginController: told when the game has finished its own login.
 */
package com.tencent.ysdk.framework.login;

public interface IYsdkLoginController {
    void onGameLoginSuccess();
}
