package com.norretia.juhesdk.middle.view;

/**
 * The player's answer to the privacy terms dialog: agreed (onSuccess) or refused (onFailure).
 */
public interface JuheXieYiCallback {
    void onSuccess(String s);

    void onFailure(String s);
}
