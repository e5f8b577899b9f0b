/*
 * Stand-in for vivo's union SDK VivoExitCallback (the vendor's SDK is not served): the exit
 * prompt's answer.
 */
package com.vivo.unionsdk.open;

public interface VivoExitCallback {
    void onExitCancel();

    void onExitConfirm();
}
