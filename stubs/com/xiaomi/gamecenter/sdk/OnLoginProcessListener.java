/*
 * Stand-in for Xiaomi's game SDK listener OnLoginProcessListener: the answer of a sign-in.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

public interface OnLoginProcessListener {
    void finishLoginProcess(int code, MiAccountInfo miAccountInfo);
}
