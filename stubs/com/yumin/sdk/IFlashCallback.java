/*
 * Stand-in for YuMin's SDK callback IFlashCallback: the answer to init, pay and the server state.
 */
package com.yumin.sdk;

public interface IFlashCallback {
    void onSuccess(String msg);

    void onFailed(int code, String msg);
}
