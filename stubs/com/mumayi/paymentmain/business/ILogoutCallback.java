/*
 * Stand-in for mumayi's SDK listener ILogoutCallback: the answer of a logout (JSON on success).
 */
package com.mumayi.paymentmain.business;

public interface ILogoutCallback {
    void onLogoutSuccess(String info);

    void onLogoutFail(String info);
}
