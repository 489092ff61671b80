package com.zenmelin.sdk.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Build;
import android.telephony.TelephonyManager;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.phonestate.LTPhoneState;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.binary.Hex;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Properties;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Config, device and crypto helpers of the LT layer.
 * DES: DES/ECB/PKCS5Padding over the first 8 bytes of the key's UTF-8 text; cipher text is upper-case hex, so
 * it travels in a form body unescaped. The default key is the "desKey" setting of assets/ltgame.cfg.
 */
public class LTSDKUtils {
    private static Properties cfg;

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** A value of assets/ltgame.cfg (read once, through the collector's context), or null. */
    public static synchronized String getCfgValue(String key) {
        if (cfg == null) {
            LTBaseDataCollector c = LTBaseDataCollector.getInstance();
            Context ctx = c.getApplication() != null ? c.getApplication() : c.getmActivity();
            if (ctx == null) {
                return null;
            }
            Properties p = new Properties();
            try (InputStream in = ctx.getAssets().open(LTBaseConstant.SDKCFGNAME)) {
                p.load(in);
                cfg = p;
            } catch (Exception e) {
                Logs.f("LTBaseSDKLog", "getCfgValue e = " + e);
                return null;
            }
        }
        String v = cfg.getProperty(key);
        return v == null ? null : new String(v.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The "section.key" value of the config (e.g. game.about). */
    public static String getInfoValue(String section, String key) {
        return getCfgValue(section + "." + key);
    }

    /** The app's versionName, "" when unknown. */
    public static String getAppVersion(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** The app's versionCode as text, "" when unknown (context may be null). */
    @SuppressWarnings("deprecation")
    public static String getAppVersionCode(Context context) {
        PackageInfo info = packageInfo(context, 0);
        return info == null ? "" : String.valueOf(info.versionCode);
    }

    private static PackageInfo packageInfo(Context context, int flags) {
        if (context == null) {
            return null;
        }
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), flags);
        } catch (Exception e) {
            return null;
        }
    }

    /** MD5 (hex) of the app's first signature, "" when unknown (context may be null). */
    @SuppressWarnings("deprecation")
    public static String getAppMD5Sign(Context context) {
        PackageInfo info = packageInfo(context, PackageManager.GET_SIGNATURES);
        if (info == null || info.signatures == null || info.signatures.length == 0) {
            return "";
        }
        Signature sign = info.signatures[0];
        try {
            return Hex.encodeHexString(MessageDigest.getInstance("MD5").digest(sign.toByteArray()));
        } catch (Exception e) {
            return "";
        }
    }

    /** A header value: "" for null, line breaks removed. */
    public static String getHeaderValue(String value) {
        return value == null ? "" : value.replace("\r", "").replace("\n", "");
    }

    /** The mobile network's sub type (TelephonyManager.NETWORK_TYPE_*), 0 when unknown. */
    public static int getNetWorkSubType(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getDataNetworkType();
        } catch (Exception e) {
            return 0;
        }
    }

    public static String base64encode(String s) {
        return s == null ? "" : Base64.encodeBase64String(s.getBytes(StandardCharsets.UTF_8));
    }

    /** The id that the server's logs are searched by: the device's Android id. */
    public static String getLogDeviceId(Context context) {
        return LTPhoneState.getInstance().getAndroidId(context);
    }

    public static String getLocale() {
        return Locale.getDefault().toString();
    }

    public static boolean isEmulator(Context context) {
        String fp = String.valueOf(Build.FINGERPRINT);
        return fp.startsWith("generic") || fp.contains("emulator")
                || String.valueOf(Build.MODEL).contains("Emulator") || String.valueOf(Build.PRODUCT).contains("sdk");
    }

    public static String GetCpuABI() {
        return Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "";
    }

    public static String GetCpuABIList() {
        return String.join(",", Build.SUPPORTED_ABIS);
    }

    /** One field of a '|'-joined record: "-" when empty, a '|' inside the value becomes '-'. */
    public static String StringTransformation(String s) {
        return isEmpty(s) ? "-" : s.replace('|', '-');
    }

    /** One field of the service code, with its '|' separator. */
    public static String getServiceCodeValue(String s) {
        return StringTransformation(s) + "|";
    }

    // ---- DES ----

    public static String EncryptToDESFromKey(String data) {
        return EncryptByDESFromStringKey(data, getCfgValue("desKey"));
    }

    public static String DecryptByDESFromKey(String data) {
        return DecryptByDESFromStringKey(data, getCfgValue("desKey"));
    }

    /** The per-request key sent along (encrypted with the default key) in the dk field. */
    public static String EncryptByDESFromdefKey(String key) {
        return EncryptToDESFromKey(key);
    }

    /** A random 8-character per-request key. */
    public static String CreateSecretKey() {
        SecureRandom r = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            sb.append(LTBaseConstant.KeyItem[r.nextInt(LTBaseConstant.KeyItem.length)]);
        }
        return sb.toString();
    }

    public static String EncryptByDESFromStringKey(String data, String key) {
        try {
            return Hex.encodeHexString(des(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes(StandardCharsets.UTF_8)), false);
        } catch (Exception e) {
            Logs.f("LTBaseSDKLog", "EncryptByDESFromStringKey e = " + e);
            return null;
        }
    }

    public static String DecryptByDESFromStringKey(String data, String key) {
        try {
            return new String(des(Cipher.DECRYPT_MODE, key).doFinal(Hex.decodeHex(data.trim())), StandardCharsets.UTF_8);
        } catch (Exception e) {
            Logs.f("LTBaseSDKLog", "DecryptByDESFromStringKey e = " + e);
            return null;
        }
    }

    private static Cipher des(int mode, String key) throws Exception {
        byte[] k = new byte[8];
        byte[] kb = key.getBytes(StandardCharsets.UTF_8);
        System.arraycopy(kb, 0, k, 0, Math.min(8, kb.length));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, new SecretKeySpec(k, "DES"));
        return cipher;
    }
}
