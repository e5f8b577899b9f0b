/*
 * Stand-in for UC's SDK AliLackActivityException (the vendor's SDK is not served): the SDK was
 * started without an activity.
 */
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
