/*
 * Stand-in for Meizu's game SDK bean GameRoleInfo: the role data the game reports, as a Bundle.
 */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

public class GameRoleInfo {
    private final Bundle bundle = new Bundle();

    public GameRoleInfo setRoleId(String roleId) {
        bundle.putString("role_id", roleId);
        return this;
    }

    public GameRoleInfo setRoleName(String roleName) {
        bundle.putString("role_name", roleName);
        return this;
    }

    public GameRoleInfo setRoleZone(String roleZone) {
        bundle.putString("role_zone", roleZone);
        return this;
    }

    public GameRoleInfo setRoleLevel(int roleLevel) {
        bundle.putInt("role_level", roleLevel);
        return this;
    }

    public Bundle toBundle() {
        return bundle;
    }
}
