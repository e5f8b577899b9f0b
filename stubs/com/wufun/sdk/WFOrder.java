/*
 * Stand-in for WuFan's SDK single-pay order (the vendor's SDK is not served): only named by the
 * init listener; this stand-in has no single pay.
 */
package com.wufun.sdk;

public class WFOrder {
}
