/*
 * Stand-in for DownJoy's SDK listener CallbackListener: status 2000 success, 2001 failure, 2002
 * cancel.
 */
package com.downjoy;

public interface CallbackListener<T> {
    void callback(int status, T t);
}
