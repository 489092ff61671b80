/*
 * Holds the game's version, resource version and version code as plain strings. gameResVersion has
 * a getter but no setter, so this class can only read it.
 */
package com.zenmelin.sdk.base.bean;

/**
 * The game's version data.
 */
public class LTGameInfo {
    private String gameVersion;
    private String gameResVersion;
    private String gameVersionCode;

    public String getGameVersion() {
        return gameVersion;
    }

    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }

    public String getGameResVersion() {
        return gameResVersion;
    }

    public String getGameVersionCode() {
        return gameVersionCode;
    }

    public void setGameVersionCode(String gameVersionCode) {
        this.gameVersionCode = gameVersionCode;
    }
}
