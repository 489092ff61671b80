// Stand-in for the anti-fake library's PropertiesGet (JNI in the original): plain Java reading Android's system properties.
package com.snail.antifake.jni;

public final class PropertiesGet {
    private PropertiesGet() {
    }

    /** The value of a system property, or "" when it is unset or cannot be read. */
    public static String native_get(String key) {
        try {
            Object value = Class.forName("android.os.SystemProperties").getMethod("get", String.class).invoke(null, key);
            return value == null ? "" : (String) value;
        } catch (ReflectiveOperationException e) {
            return "";
        }
    }
}
