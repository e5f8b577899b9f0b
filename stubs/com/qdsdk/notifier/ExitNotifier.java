/*
 * Stand-in for Qidian's SDK listener ExitNotifier.
 */
package com.qdsdk.notifier;

public interface ExitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
