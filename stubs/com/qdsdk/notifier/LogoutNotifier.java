/*
 * Stand-in for Qidian's SDK listener LogoutNotifier.
 */
package com.qdsdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
