/*
 * Stand-in for Nox's game SDK listener OnConsumeListener: a purchase's result.
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSConsumeEntity;

public interface OnConsumeListener {
    void finish(NoxEvent<KSConsumeEntity> event);
}
