/*
 * Stand-in for Qimeng's SDK listener OnUploadCallback: a role report.
 */
package com.qimeng.sdk.listener;

public interface OnUploadCallback {
    void upLoadSucced();

    void upLoadFail(int code, String msg);
}
