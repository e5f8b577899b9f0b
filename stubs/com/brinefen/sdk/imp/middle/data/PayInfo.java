/*
 * Stand-in for YoFi's SDK bean PayInfo: one purchase, with the fields and setters of the JuHe
 * PayInfo that it extends.
 */
package com.brinefen.sdk.imp.middle.data;

public class PayInfo extends com.norretia.juhesdk.middle.data.PayInfo {
}
