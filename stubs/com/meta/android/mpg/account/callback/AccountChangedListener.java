/*
 * Stand-in for g233's SDK listener AccountChangedListener: the player switched or left the account.
 */
package com.meta.android.mpg.account.callback;

import com.meta.android.mpg.account.model.UserInfo;

public interface AccountChangedListener {
    void onAccountChanged(UserInfo userInfo);

    void onAccountLogout();
}
