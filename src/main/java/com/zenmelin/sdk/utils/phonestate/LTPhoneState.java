/*
 * Gathers device facts from several sources: build constants, display metrics, the system user
 * agent, the Android id, the SIM operator and active network from system services, and memory and
 * CPU frequency from kernel files. Reads that can fail return "" or "0" rather than throwing, so
 * callers always get a string. getDeviceUdid simply delegates to getAndroidId. Nothing is cached,
 * so every call reads its value again.
 */
package com.zenmelin.sdk.utils.phonestate;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * Device information for the layer's headers and logs. Values that Android keeps from apps (IMEI, MAC,
 * serial, phone number) are placeholders.
 */
public class LTPhoneState {
    /**
     * Eager singleton created when the class loads; it has no fields, so sharing it across threads
     * leaves no state to guard.
     */
    private static final LTPhoneState instance = new LTPhoneState();

    /** GL strings of the device; needs a live GL context, so none is known here. */
    public static class GpuInfo {
        private String gl_vendor, gl_renderer, gl_version;

        public String getGl_vendor() {
            return gl_vendor;
        }

        public String getGl_renderer() {
            return gl_renderer;
        }

        public String getGl_version() {
            return gl_version;
        }
    }

    public static LTPhoneState getInstance() {
        return instance;
    }

    public String getMacAddress(Context context) {
        return "02:00:00:00:00:00";
    }

    public String getIM(Context context) {
        return "";
    }

    public String getSerial() {
        return Build.UNKNOWN;
    }

    public String getMobile(Context context) {
        return "";
    }

    public String getScreenSize(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Width and height in pixels joined by '*', e.g. 1080 and 2400 give "1080*2400".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    public String getPhoneUA(Context context) {
        // Falls back to "" when the http.agent property is not set.
        return System.getProperty("http.agent", "");
    }

    public String getAndroidId(Context context) {
        // A null context and a null setting both map to "", so callers never receive null.
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /** The device's unique id: its Android id. */
    public String getDeviceUdid(Context context) {
        return getAndroidId(context);
    }

    /** The SIM operator (MCC+MNC), "" without a SIM. */
    public String getSimType(Context context) {
        try {
            // A missing service makes the cast value null and the call throw; the catch turns
            // that, like any other failure, into "".
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        } catch (Exception e) {
            return "";
        }
    }

    /** The active network's type name (WIFI, MOBILE, ...), "" when offline or unknown. */
    @SuppressWarnings("deprecation")
    public String getDeviceType(Context context) {
        try {
            NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            return info == null ? "" : info.getTypeName();
        } catch (Exception e) {
            return "";
        }
    }

    public String getPhoneBrand() {
        return Build.BRAND;
    }

    public String getPhoneModel() {
        return Build.MODEL;
    }

    public String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getFirmwareOS() {
        return "Android " + Build.VERSION.RELEASE;
    }

    public String getPhoneInfo() {
        JSONObject o = new JSONObject();
        try {
            // put returns the same object, so the calls chain; sdkInt goes in as a number and the
            // rest as strings.
            o.put("brand", Build.BRAND).put("model", Build.MODEL).put("device", Build.DEVICE)
                    .put("sdkInt", Build.VERSION.SDK_INT).put("release", Build.VERSION.RELEASE);
        } catch (Exception e) {
            // JSONObject.put declares a checked JSONException; any failure yields the text of an
            // empty object.
            return "{}";
        }
        return o.toString();
    }

    /** Total memory in kB, from /proc/meminfo ("0" when unreadable). */
    public String getTotalMemorySize() {
        String line = firstLine("/proc/meminfo");
        // The first line of /proc/meminfo is the MemTotal line; deleting every non-digit keeps
        // just the number, e.g. "MemTotal:  3882136 kB" gives "3882136".
        return line == null ? "0" : line.replaceAll("\\D", "");
    }

    public int getCPUNumber() {
        // Counts the processors currently available to the VM.
        return Runtime.getRuntime().availableProcessors();
    }

    /** The highest CPU frequency in kHz ("0" when unreadable). */
    public String getMaxCPUFreq() {
        String line = firstLine("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        // trim drops the spaces around the value; readLine has already removed the line end.
        return line == null ? "0" : line.trim();
    }

    public String getCPUName() {
        return Build.HARDWARE;
    }

    public GpuInfo getGpuInfo() {
        return null;
    }

    private static String firstLine(String path) {
        // try-with-resources closes the reader; the result is null both when the file cannot be
        // read and when it is empty, because readLine returns null at end of file.
        try (BufferedReader r = new BufferedReader(new FileReader(path))) {
            return r.readLine();
        } catch (Exception e) {
            return null;
        }
    }
}
