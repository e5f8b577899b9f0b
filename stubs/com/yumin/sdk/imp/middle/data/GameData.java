/*
 * Stand-in for YuMin's SDK bean GameData: the role data the game reports (standin.RoleData).
 */
package com.yumin.sdk.imp.middle.data;

import standin.RoleData;

public class GameData extends RoleData {
}
