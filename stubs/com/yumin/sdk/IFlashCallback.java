/*
 * Stand-in for YuMin's SDK callback IFlashCallback: the YoFi stand-in's IFlashCallback under
 * YuMin's name.
 */
package com.yumin.sdk;

public interface IFlashCallback extends com.brinefen.sdk.IFlashCallback {
}
