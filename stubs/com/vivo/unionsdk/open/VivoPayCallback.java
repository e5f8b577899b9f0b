/*
 * Stand-in for vivo's union SDK VivoPayCallback (the vendor's SDK is not served): the pay result
 * (0 paid, -1 cancelled, -100 unknown, else failed).
 */
package com.vivo.unionsdk.open;

public interface VivoPayCallback {
    void onVivoPayResult(int resultCode, OrderResultInfo orderResultInfo);
}
