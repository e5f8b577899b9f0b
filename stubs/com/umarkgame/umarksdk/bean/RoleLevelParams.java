/*
 * Stand-in for Umark's game SDK bean RoleLevelParams: the role data of a level-up report.
 */
package com.umarkgame.umarksdk.bean;

public class RoleLevelParams extends RoleInfo {
    public int playerLevel;

    @Override
    public String toString() {
        return super.toString() + ", playerLevel=" + playerLevel;
    }
}
