/*
 * Stand-in for UC's SDK screen orientation (the vendor's SDK is not served).
 */
package cn.gundam.sdk.shell.open;

public enum UCOrientation {
    PORTRAIT, LANDSCAPE
}
