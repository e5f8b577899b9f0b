/*
 * Stand-in for mumayi's SDK listener ILoginCallback: the answer of a sign-in (JSON on success).
 */
package com.mumayi.paymentmain.business;

public interface ILoginCallback {
    void onLoginSuccess(String loginResult);

    void onLoginFail(String code, String error);
}
