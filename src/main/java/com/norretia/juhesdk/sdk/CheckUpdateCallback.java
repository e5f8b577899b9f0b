package com.norretia.juhesdk.sdk;

/**
 * Answer of the update prompt when the player puts the update off.
 */
public interface CheckUpdateCallback {
    void onCancelClick(String s);
}
