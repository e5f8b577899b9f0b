/*
 * Stand-in for Meizu's game SDK listener MzPayListener: 0 paid, 2 cancelled, else failed.
 */
package com.meizu.gamesdk.model.callback;

import android.os.Bundle;

public interface MzPayListener {
    void onPayResult(int code, Bundle info, String message);
}
