/*
 * A config report: a type code with its key-value body.
 */
package com.zalnovio.sdk.bean;

/**
 * A game-config report.
 */
public class SocketToHttpConfigBean {
    public int type;
    public SocketToHttpConfigBodyBean data;
}
