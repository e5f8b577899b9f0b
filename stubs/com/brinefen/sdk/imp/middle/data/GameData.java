/*
 * Stand-in for YoFi's SDK bean GameData: the role data the game reports (standin.RoleData).
 */
package com.brinefen.sdk.imp.middle.data;

import standin.RoleData;

public class GameData extends RoleData {
}
