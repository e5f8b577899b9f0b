/*
 * Stand-in for the Gp (flamingo) SDK observer IGPUserObsv.
 */
package com.flamingo.sdk.access;

public interface IGPUserObsv {
    void onFinish(GPUserResult result);
}
