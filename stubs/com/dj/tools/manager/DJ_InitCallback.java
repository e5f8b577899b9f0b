/*
 * Stand-in for the HuanXi channel SDK's DJ_InitCallback (the vendor's SDK is not served): the init
 * result.
 */
package com.dj.tools.manager;

public interface DJ_InitCallback {
    void onSuccess(String msg);

    void onFailed(int code, String msg);
}
