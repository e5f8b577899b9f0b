package com.norretia.juhesdk.sdk;

/**
 * Result of an SDK step (init, pay, splash): onSuccess with the step's answer, or onFailed with a
 * JUHE_RESULT code and its message.
 */
public interface IFlashCallback {
    void onSuccess(String s);

    void onFailed(int code, String msg);
}
