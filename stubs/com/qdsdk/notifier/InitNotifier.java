/*
 * Stand-in for Qidian's SDK listener InitNotifier.
 */
package com.qdsdk.notifier;

public interface InitNotifier {
    void onSuccess();

    void onFailed(String message, String trace);
}
