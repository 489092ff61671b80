package com.zalnovio.sdk.bean;

/**
 * The game's extra data of a purchase: the server and role that pay.
 */
public class PayExtData {
    public String server_id;
    public String role_id;
}
