/*
 * Stand-in for the game tool library's FloaterConfig: the engine the game runs on.
 */
package com.mivaria.operate.impl.floater;

public class FloaterConfig {
    public enum EngineType {
        UNKNOWN, UNITY
    }

    /** This shell hosts a Unity game. */
    public EngineType a() {
        return EngineType.UNITY;
    }
}
