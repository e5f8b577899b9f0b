/*
 * Stand-in for HeiSha's SDK listener OnLoginProcessListener: error code 0 is signed in.
 */
package com.blackshark.gamecenter.sdk;

import com.blackshark.gamecenter.sdk.entry.SharkAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int errorCode, SharkAccountInfo accountInfo);
}
