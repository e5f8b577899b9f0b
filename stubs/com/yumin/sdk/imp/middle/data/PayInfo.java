/*
 * Stand-in for YuMin's SDK bean PayInfo: one purchase (standin.Purchase).
 */
package com.yumin.sdk.imp.middle.data;

import standin.Purchase;

public class PayInfo extends Purchase {
}
