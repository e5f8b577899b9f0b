/*
 * Stand-in for Umark's game SDK bean RoleLoginParams: the role data of a role sign-in report.
 */
package com.umarkgame.umarksdk.bean;

public class RoleLoginParams extends RoleInfo {
    public String playerLevel;

    @Override
    public String toString() {
        return super.toString() + ", playerLevel=" + playerLevel;
    }
}
