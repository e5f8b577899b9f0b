/*
 * Stand-in for Nox's game SDK listener OnEntryListener: a role entering the game.
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

public interface OnEntryListener {
    void finish(NoxEvent<KSUserRoleEntity> event);
}
