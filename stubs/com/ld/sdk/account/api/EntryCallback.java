/*
 * Stand-in for LD's game SDK callback EntryCallback: the result of a role entering the game.
 */
package com.ld.sdk.account.api;

public interface EntryCallback {
    void callback(int errno, String msg);
}
