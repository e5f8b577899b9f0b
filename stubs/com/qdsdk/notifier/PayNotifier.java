/*
 * Stand-in for Qidian's SDK listener PayNotifier.
 */
package com.qdsdk.notifier;

import org.json.JSONObject;

public interface PayNotifier {
    void onSuccess(String transactionId, String cpOrderId, JSONObject data);

    void onFailed(String cpOrderId, String message, String trace);

    void onCancel(String cpOrderId);
}
