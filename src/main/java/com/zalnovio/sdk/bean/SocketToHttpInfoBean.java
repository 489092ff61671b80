package com.zalnovio.sdk.bean;

/**
 * A game-data report (user data).
 */
public class SocketToHttpInfoBean {
    public int type;
    public SocketToHttpInfoBodyBean data;
}
