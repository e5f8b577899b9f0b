/*
 * Stand-in for the game tool library's EmulatorInfo: a 64-bit, b emulator, d brand, e display name.
 */
package com.mivaria.operate.impl.support;

public class EmulatorInfo {
    public boolean a;
    public boolean b;
    public String d;
    public String e;
}
