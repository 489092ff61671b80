package com.zalnovio.sdk.bean;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;

/**
 * A frame of the long connection: a header of the message type (short) and the body length (int), then the body.
 */
public abstract class SocketMessageProtocol {
    protected final short type;
    protected final String body;

    protected SocketMessageProtocol(int type, String body) {
        this.type = (short) type;
        this.body = body == null ? "" : body;
    }

    public byte[] pack() {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        return ByteBuffer.allocate(6 + bytes.length).putShort(type).putInt(bytes.length).put(bytes).array();
    }
}
