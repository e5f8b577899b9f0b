/*
 * Stand-in for the Gp (flamingo) SDK result GPExitResult: 1 leave the game, 0 stay.
 */
package com.flamingo.sdk.access;

public class GPExitResult {
    public int mResultCode;
}
