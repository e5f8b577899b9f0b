/*
 * Stand-in for Meizu's game SDK bean GameRoleInfo: the role data the game reports, as a Bundle.
 */
package com.meizu.gamesdk.model.model;

import android.os.Bundle;

public class GameRoleInfo {
    private final Bundle bundle = new Bundle();

    private GameRoleInfo put(String key, String value) {
        bundle.putString(key, value);
        return this;
    }

    public GameRoleInfo setRoleId(String roleId) {
        return put("role_id", roleId);
    }

    public GameRoleInfo setRoleName(String roleName) {
        return put("role_name", roleName);
    }

    public GameRoleInfo setRoleZone(String roleZone) {
        return put("role_zone", roleZone);
    }

    public GameRoleInfo setRoleLevel(int roleLevel) {
        return put("role_level", String.valueOf(roleLevel));
    }

    public Bundle toBundle() {
        return bundle;
    }
}
