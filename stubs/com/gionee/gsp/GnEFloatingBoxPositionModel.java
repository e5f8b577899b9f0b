/*
 * Stand-in for AmigoPlay's SDK GnEFloatingBoxPositionModel: where the floating box sits.
 */
package com.gionee.gsp;

public enum GnEFloatingBoxPositionModel {
    RIGHT_TOP
}
