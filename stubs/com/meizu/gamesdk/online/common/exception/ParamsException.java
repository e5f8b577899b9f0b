/*
 * Stand-in for Meizu's game SDK ParamsException: a report whose data is incomplete.
 */
package com.meizu.gamesdk.online.common.exception;

public class ParamsException extends Exception {
    public ParamsException(String message) {
        super(message);
    }
}
