/*
 * Stand-in for YuMin's SDK bean GameData: the YoFi stand-in's GameData under YuMin's name.
 */
package com.yumin.sdk.imp.middle.data;

public class GameData extends com.brinefen.sdk.imp.middle.data.GameData {
}
