/*
 * Stand-in for Nox's game SDK listener OnLoginListener: sign-in (status 0 signed in).
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLoginListener {
    void finish(NoxEvent<KSUserEntity> event);
}
