/*
 * Stand-in for YuMin's SDK callback OnLoginCallback: the YoFi stand-in's OnLoginCallback under
 * YuMin's name.
 */
package com.yumin.sdk;

public interface OnLoginCallback extends com.brinefen.sdk.OnLoginCallback {
}
