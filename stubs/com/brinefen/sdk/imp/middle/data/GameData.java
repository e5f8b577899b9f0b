/*
 * Stand-in for YoFi's SDK bean GameData: the role data the game reports, with the fields and
 * setters of the JuHe GameData that it extends.
 */
package com.brinefen.sdk.imp.middle.data;

public class GameData extends com.norretia.juhesdk.middle.data.GameData {
}
