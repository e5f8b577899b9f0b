/*
 * Stand-in for Bilibili's game SDK listener CallbackListener (sign-in, sign-out): onFailed is the
 * player's failure, onError an SDK error.
 */
package com.bsgamesdk.android.callbacklistener;

import android.os.Bundle;

public interface CallbackListener {
    void onSuccess(Bundle data);

    void onFailed(BSGameSdkError error);

    void onError(BSGameSdkError error);
}
