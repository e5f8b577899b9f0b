/*
 * Holds two permission name strings as compile-time constants in a nested class, with no other
 * behavior.
 */
package com.caldavel.sdk3733;

public final class Manifest {
    public Manifest() {
    }

    public static final class permission {
        public static final String RECEIVE_PERMISSION = "com.welmeren.m3387.gdt.qq.RECEIVE_PERMISSION";
        public static final String SEND_PERMISSION = "com.welmeren.m3387.gdt.qq.SEND_PERMISSION";
    }
}
