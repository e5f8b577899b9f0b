/*
 * Stand-in for YuMin's SDK bean PayInfo: the YoFi stand-in's PayInfo under YuMin's name.
 */
package com.yumin.sdk.imp.middle.data;

public class PayInfo extends com.brinefen.sdk.imp.middle.data.PayInfo {
}
