/*
 * Stand-in for the Gp (flamingo) SDK observer Callback.
 */
package com.flamingo.sdk.access;

public interface Callback {
    void onCallBack(IGPApi igpApi);
}
