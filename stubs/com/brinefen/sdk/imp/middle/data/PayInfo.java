/*
 * Stand-in for YoFi's SDK bean PayInfo: one purchase (standin.Purchase).
 */
package com.brinefen.sdk.imp.middle.data;

import standin.Purchase;

public class PayInfo extends Purchase {
}
