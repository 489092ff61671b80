package com.zalnovio.sdk.bean;

/**
 * The frames the SDK sends over the long connection.
 */
public final class SocketMessageEnums {
    private SocketMessageEnums() {
    }

    /** Heartbeat, type 100, no body; the server answers with the same type. */
    public static class HeartBeatMsg extends SocketMessageProtocol {
        public HeartBeatMsg() {
            super(100, "");
        }
    }

    /** Login of the user on the connection. */
    public static class LoginMsg extends SocketMessageProtocol {
        public LoginMsg(int msgType, String body) {
            super(msgType, body);
        }
    }
}
