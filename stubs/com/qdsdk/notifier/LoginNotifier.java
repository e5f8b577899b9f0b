/*
 * Stand-in for Qidian's SDK listener LoginNotifier.
 */
package com.qdsdk.notifier;

import com.qdsdk.entity.UserInfo;

public interface LoginNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
