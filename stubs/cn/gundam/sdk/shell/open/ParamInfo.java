/*
 * Stand-in for UC's SDK game parameters (the vendor's SDK is not served): the game id and the
 * screen orientation, kept as given.
 */
package cn.gundam.sdk.shell.open;

public class ParamInfo {
    private int gameId;
    private UCOrientation orientation;

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setOrientation(UCOrientation orientation) {
        this.orientation = orientation;
    }
}
