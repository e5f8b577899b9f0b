/*
 * Stand-in for the game tool library's config provider: hands out the tool's config.
 */
package com.mivaria.operate.impl.provider;

public class GameToolProvider {
    private final GameToolConf conf = new GameToolConf();

    public GameToolConf a() {
        return conf;
    }
}
