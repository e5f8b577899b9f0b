/*
 * Stand-in for LD's game SDK callback UserEmpowerCallback: whether the player allows sharing data
 * with the SDK.
 */
package com.ld.sdk.account.api;

public interface UserEmpowerCallback {
    void callback(boolean success);
}
