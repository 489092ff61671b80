package com.zalnovio.sdk.bean;

/**
 * Where the long connection goes.
 */
public class SocketAddress {
    public String host;
    public int port;
}
