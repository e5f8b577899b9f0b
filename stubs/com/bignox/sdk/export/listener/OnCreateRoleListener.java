/*
 * Stand-in for Nox's game SDK listener OnCreateRoleListener: a created role's report.
 */
package com.bignox.sdk.export.listener;

import com.bignox.sdk.export.entity.KSUserRoleEntity;

public interface OnCreateRoleListener {
    void finish(NoxEvent<KSUserRoleEntity> event);
}
