/*
 * Reads the MAC of the interface named wlan0 as lowercase hex pairs joined by colons, and the
 * app's package name.
 */
package com.zalnovio.sdk.util;

import java.net.NetworkInterface;

public class DeviceUtil {
    /** The Wi-Fi MAC address; Android's placeholder when it can't be read. */
    public static String getMac() {
        try {
            NetworkInterface nif = NetworkInterface.getByName("wlan0");
            byte[] mac = nif == null ? null : nif.getHardwareAddress();
            if (mac != null && mac.length > 0) {
                StringBuilder sb = new StringBuilder();
                for (byte b : mac) {
                    if (sb.length() > 0) sb.append(':');
                    // & 0xff makes the byte unsigned, so byte -85 prints "ab" rather than a
                    // sign-extended value.
                    sb.append(String.format("%02x", b & 0xff));
                }
                return sb.toString();
            }
        } catch (Exception e) {
            LogTool.e(e);
        }
        // Reached when wlan0 is missing, has no address, or the lookup throws.
        return "02:00:00:00:00:00";
    }

    public static String getPackageName() {
        return ContextUtil.app().getPackageName();
    }
}
