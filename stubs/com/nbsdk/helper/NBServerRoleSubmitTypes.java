/*
 * Stand-in for ChangMeng's SDK NBServerRoleSubmitTypes: the kinds of role report.
 */
package com.nbsdk.helper;

public enum NBServerRoleSubmitTypes {
    CREATE_ROLE,
    ENTER_GAME,
    ROLE_LEVELUP
}
