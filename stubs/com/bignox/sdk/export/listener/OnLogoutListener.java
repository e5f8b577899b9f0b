/*
 * Stand-in for Nox's game SDK listener OnLogoutListener: sign-out.
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserEntity;

public interface OnLogoutListener {
    void finish(NoxEvent<KSUserEntity> event);
}
