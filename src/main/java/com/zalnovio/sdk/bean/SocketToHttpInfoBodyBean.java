package com.zalnovio.sdk.bean;

/**
 * The body of a game-data report.
 */
public class SocketToHttpInfoBodyBean {
    public String data;
}
