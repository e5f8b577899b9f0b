/*
 * Stand-in for LD's game SDK callback LoginCallBack: sign-in results and the account events the
 * SDK's own screens raise later.
 */
package com.ld.sdk.account.api;

public interface LoginCallBack {
    void loginSuccess(String uid, String timestamp, String sign);

    void loginFail(String msg);

    void loginLogout();

    void accountCancellation();

    void exitGame();
}
