/*
 * Stand-in for HeiSha's SDK listener OnPayProcessListener: 0 paid, 1 cancelled.
 */
package com.blackshark.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int errorCode);
}
