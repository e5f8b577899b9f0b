/*
 * Stand-in for QuickSDK's listener ExitNotifier.
 */
package com.quicksdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
