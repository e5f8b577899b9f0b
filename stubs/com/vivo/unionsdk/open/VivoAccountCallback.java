/*
 * Stand-in for vivo's union SDK VivoAccountCallback (the vendor's SDK is not served): the sign-in
 * results.
 */
package com.vivo.unionsdk.open;

public interface VivoAccountCallback {
    void onVivoAccountLogin(String userName, String openId, String authToken);

    void onVivoAccountLogout(int code);

    void onVivoAccountLoginCancel();
}
