package com.zalnovio.sdk.util;

public class SocketUtils {
    /** Big-endian int of up to 4 bytes. */
    public static int byteArrayToInt(byte[] bytes) {
        int value = 0;
        for (byte b : bytes) value = (value << 8) | (b & 0xff);
        return value;
    }
}
