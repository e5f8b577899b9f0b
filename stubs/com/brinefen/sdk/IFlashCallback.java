/*
 * Stand-in for YoFi's SDK callback IFlashCallback: the answer to init, pay and the server state.
 */
package com.brinefen.sdk;

public interface IFlashCallback {
    void onSuccess(String msg);

    void onFailed(int code, String msg);
}
