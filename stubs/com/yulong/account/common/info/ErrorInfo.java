/*
 * Stand-in for CoolPay's account SDK ErrorInfo: why an auth code could not be had (the stand-in
 * never fails that way).
 */
package com.yulong.account.common.info;

public class ErrorInfo {
}
