/*
 * Stand-in for the nubia game SDK's CallbackListener: a status code and the call's result.
 */
package cn.nubia.nbgame.sdk.interfaces;

public interface CallbackListener<T> {
    void callback(int statusCode, T data);
}
