/*
 * Passes Base64 ciphertext and a string key to the XXTEA library and returns the decrypted string.
 */
package com.zalnovio.sdk.util.xxtea;

import org.xxtea.XXTEA;

public class XXTeaUtil {
    public static String decryptBase64StringToString(String data, String key) {
        return XXTEA.decryptBase64StringToString(data, key);
    }
}
