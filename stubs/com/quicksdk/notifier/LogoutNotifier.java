/*
 * Stand-in for QuickSDK's listener LogoutNotifier.
 */
package com.quicksdk.notifier;

public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
