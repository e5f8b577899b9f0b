/*
 * Stand-in for WuFan's SDK product query result (the vendor's SDK is not served): only named by
 * the init listener; this stand-in queries no products.
 */
package com.wufun.sdk;

public class ProductQueryResult {
}
