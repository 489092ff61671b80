package com.zenmelin.sdk.base.bean;

/**
 * A prop of the game's catalogue.
 */
public class LTPropInfo {
    private String packId;
    private String propId;

    public String getPackId() {
        return packId;
    }

    public String getPropId() {
        return propId;
    }
}
