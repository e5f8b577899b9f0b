/*
 * Stand-in for Lenovo's SDK listener IAuthResult: the answer of sign-in and of the exit prompt.
 */
package com.lenovo.lsf.gamesdk;

public interface IAuthResult {
    void onFinished(boolean result, String data);
}
