/*
 * Stand-in for Bwh's SDK listener OnLoginListener: success carries key_user_id and key_token.
 */
package com.xiwanissue.sdk.api;

import android.os.Bundle;

public interface OnLoginListener {
    void onLoginSuccess(Bundle bundle);

    void onLoginFailed(String msg);
}
