/*
 * Stand-in for LD's game SDK callback InitCallBack.
 */
package com.ld.sdk.account.api;

public interface InitCallBack {
    void onSuccess();

    void onFail(String code);
}
