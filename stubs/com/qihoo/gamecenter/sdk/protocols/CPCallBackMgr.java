/*
 * Stand-in for the 360 game SDK's CPCallBackMgr: the listener type for the SDK's own events.
 */
package com.qihoo.gamecenter.sdk.protocols;

import android.content.Context;

public class CPCallBackMgr {
    public interface MatrixCallBack {
        void execute(Context context, int callbackFlag, String msg);
    }
}
