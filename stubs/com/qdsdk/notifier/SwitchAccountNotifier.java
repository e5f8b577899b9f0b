/*
 * Stand-in for Qidian's SDK listener SwitchAccountNotifier.
 */
package com.qdsdk.notifier;

import com.qdsdk.entity.UserInfo;

public interface SwitchAccountNotifier {
    void onSuccess(UserInfo userInfo);

    void onFailed(String message, String trace);

    void onCancel();
}
