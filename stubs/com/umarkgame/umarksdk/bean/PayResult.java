/*
 * Stand-in for Umark's game SDK bean PayResult: a finished payment.
 */
package com.umarkgame.umarksdk.bean;

public class PayResult {
    public String message;
}
