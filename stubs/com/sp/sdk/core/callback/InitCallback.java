/*
 * Stand-in for SiPu's SDK callback InitCallback (the vendor's SDK is not served): the init result
 * (1 success, 404 failure).
 */
package com.sp.sdk.core.callback;

public interface InitCallback {
    void onResult(int status, String msg);
}
