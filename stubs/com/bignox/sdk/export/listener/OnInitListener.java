/*
 * Stand-in for Nox's game SDK listener OnInitListener: start-up (status 1005 started).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSAppEntity;

public interface OnInitListener {
    void finish(NoxEvent<KSAppEntity> event);
}
