/*
 * Stand-in for Bwh's SDK listener OnPayListener: success carries key_order_id.
 */
package com.xiwanissue.sdk.api;

import android.os.Bundle;

public interface OnPayListener {
    void onPaySuccess(Bundle bundle);

    void onPayFailed(String msg);

    void onPayCancel();
}
