package com.zalnovio.sdk.bean;

/**
 * A game-config report.
 */
public class SocketToHttpCofigBean {
    public int type;
    public SocketToHttpConfigBodyBean data;
}
