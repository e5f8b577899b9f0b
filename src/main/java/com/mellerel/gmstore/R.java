package com.mellerel.gmstore;

public final class R {
    private R() {
    }
}
