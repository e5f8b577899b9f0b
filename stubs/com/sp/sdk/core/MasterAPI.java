/*
 * Stand-in for SiPu's SDK MasterAPI (the vendor's SDK is not served): the game's parameters, of
 * which the adapter reads only the game id (0: this build ships no SiPu parameters file).
 */
package com.sp.sdk.core;

public class MasterAPI {
    private static final MasterAPI INSTANCE = new MasterAPI();
    private final GameParams gameParams = new GameParams();

    public static MasterAPI getInstance() {
        return INSTANCE;
    }

    public GameParams getGameParams() {
        return gameParams;
    }

    public static class GameParams {
        private int gameId;

        public int getGameId() {
            return gameId;
        }
    }
}
