/*
 * Stand-in for the Gp (flamingo) SDK observer IGPPayObsv.
 */
package com.flamingo.sdk.access;

public interface IGPPayObsv {
    void onPayFinish(GPPayResult payResult);
}
