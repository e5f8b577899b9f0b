/*
 * Stand-in for Bwh's SDK listener OnLogoutListener.
 */
package com.xiwanissue.sdk.api;

import android.os.Bundle;

public interface OnLogoutListener {
    void onLogout(Bundle bundle);
}
