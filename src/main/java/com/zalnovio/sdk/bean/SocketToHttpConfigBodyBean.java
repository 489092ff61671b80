package com.zalnovio.sdk.bean;

/**
 * The body of a game-config report: JSON {"key":..,"value":..}.
 */
public class SocketToHttpConfigBodyBean {
    public String data;
}
