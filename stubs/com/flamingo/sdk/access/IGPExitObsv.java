/*
 * Stand-in for the Gp (flamingo) SDK observer IGPExitObsv.
 */
package com.flamingo.sdk.access;

public interface IGPExitObsv {
    void onExitFinish(GPExitResult exitResult);
}
