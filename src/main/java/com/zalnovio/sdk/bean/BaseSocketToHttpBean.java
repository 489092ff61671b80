package com.zalnovio.sdk.bean;

/**
 * A report sent over HTTP; type tells which (202 role, 203 ad, 204-207 game data, 10090 prop exchange).
 */
public class BaseSocketToHttpBean {
    public int type;
}
