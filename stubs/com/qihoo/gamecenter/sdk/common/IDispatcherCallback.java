/*
 * Stand-in for the 360 game SDK's IDispatcherCallback: the JSON answer of a Matrix request.
 */
package com.qihoo.gamecenter.sdk.common;

public interface IDispatcherCallback {
    void onFinished(String data);
}
