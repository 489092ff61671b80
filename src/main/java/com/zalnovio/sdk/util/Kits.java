/*
 * Shared helpers in nested groups: input checks that toast a message looked up by name and return
 * false on bad input, Empty for null-or-empty tests, Package for package and manifest lookups, and
 * App for launching other activities plus small clipboard and date work. Each input check runs
 * Empty.check first and the format rule second, so a field shows at most one message per call.
 * Each launch in App goes through start, which adds a new-task flag and logs instead of throwing
 * when no activity takes the intent.
 */
package com.zalnovio.sdk.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.lang.reflect.Array;
import java.util.Calendar;
import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

public class Kits {
    /** Length of the e-mail verification code (the boxes of PhoneCode). */
    public static final int VERIFY_CODE_LENGTH = 6;
    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /**
     * An optional leading + and 5 to 15 digits, with no spaces or dashes: "+4412345" passes.
     */
    private static final Pattern PHONE = Pattern.compile("^\\+?[0-9]{5,15}$");

    /** The map's entries in key order (used for signs). */
    public static <V> Map<String, V> sortMapByKey(Map<String, V> map) {
        // Returns a sorted copy; the given map is left as it is.
        return new TreeMap<>(map);
    }

    public static boolean checkEmail(String email) {
        // The format test uses the trimmed text but the empty test the raw text, so "  " gets the
        // format message, not the empty one.
        return check(email, "aw_email_empty", EMAIL.matcher(email == null ? "" : email.trim()).matches(), "aw_email_error");
    }

    /** 6 to 20 characters. */
    public static boolean checkPW(String pw) {
        // Not trimmed, so spaces count toward the 6 to 20 length.
        return check(pw, "aw_pw_empty", pw != null && pw.length() >= 6 && pw.length() <= 20, "aw_pw_error");
    }

    public static boolean checkVerifyCode(String code) {
        // The regex becomes "[0-9]{6}": exactly six ASCII digits.
        return check(code, "aw_code_empty", code != null && code.matches("[0-9]{" + VERIFY_CODE_LENGTH + "}"), "aw_code_error");
    }

    public static boolean checkPhone(String phone) {
        return check(phone, "aw_phone_empty", PHONE.matcher(phone == null ? "" : phone.trim()).matches(), "aw_phone_error");
    }

    /** 2 to 20 characters. */
    public static boolean checkAccountAlias(String alias) {
        String a = alias == null ? "" : alias.trim();
        // Trimmed before both tests, so a blank alias gets the empty message.
        return check(a, "aw_alias_empty", a.length() >= 2 && a.length() <= 20, "aw_alias_error");
    }

    /** Toasts what is wrong: the empty message, or the format message. */
    private static boolean check(String value, String emptyMsg, boolean valid, String invalidMsg) {
        if (Empty.check(value)) {
            ToastUtil.toast(ResourceUtil.getString(emptyMsg));
            return false;
        }
        if (!valid) {
            ToastUtil.toast(ResourceUtil.getString(invalidMsg));
            return false;
        }
        return true;
    }

    public static class Empty {
        /** True for null, an empty text, collection, map or array. */
        public static boolean check(Object o) {
            if (o == null) return true;
            if (o instanceof CharSequence) return ((CharSequence) o).length() == 0;
            if (o instanceof Collection) return ((Collection<?>) o).isEmpty();
            if (o instanceof Map) return ((Map<?, ?>) o).isEmpty();
            // Covers primitive arrays too, through reflection.
            if (o.getClass().isArray()) return Array.getLength(o) == 0;
            // Any other object counts as not empty, even an Integer 0.
            return false;
        }
    }

    public static class Package {
        public static String getVersionName() {
            Context app = ContextUtil.app();
            try {
                // A null context from ContextUtil.app() throws here and is caught too, giving "".
                return app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            } catch (Exception e) {
                return "";
            }
        }

        public static boolean isApplicationInstall(Context context, String packageName) {
            try {
                context.getPackageManager().getPackageInfo(packageName, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
        }

        /** The application's manifest meta-data value for key, as text; null when absent. */
        public static String getAppMetaData(String key) {
            Context app = ContextUtil.app();
            if (app == null) return null;
            try {
                ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(), PackageManager.GET_META_DATA);
                Bundle meta = info.metaData;
                Object value = meta == null ? null : meta.get(key);
                // Manifest values may be numbers or booleans in the Bundle; an integer 123 comes
                // back as "123".
                return value == null ? null : String.valueOf(value);
            } catch (PackageManager.NameNotFoundException e) {
                return null;
            }
        }
    }

    public static class App {
        public static void openBrowser(Context context, String url) {
            start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }

        public static void startSystemTel(Context context, String phone) {
            start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
        }

        public static void startSystemEmail(Context context, String email) {
            start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
        }

        /**
         * Opens the app platId: through the "scheme" link of schemeJson when it has one, else its launcher;
         * when it is not installed, its store page.
         */
        public static void startApplication(Context context, String platId, String schemeJson) {
            // Not installed: opens the store page through the market: link, which start logs if
            // nothing handles it.
            if (!Package.isApplicationInstall(context, platId)) {
                openBrowser(context, "market://details?id=" + platId);
                return;
            }
            // schemeJson must be empty or valid JSON object text; fastjson's parse error is not
            // caught here.
            JSONObject json = Empty.check(schemeJson) ? null : JSON.parseObject(schemeJson);
            String scheme = json == null ? null : json.getString("scheme");
            Intent intent;
            if (Empty.check(scheme)) {
                intent = context.getPackageManager().getLaunchIntentForPackage(platId);
            } else {
                // setPackage limits the link to platId, so another app cannot take it.
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme)).setPackage(platId);
            }
            // getLaunchIntentForPackage returns null for an app without a launcher activity; then
            // nothing opens.
            if (intent != null) start(context, intent);
        }

        public static void copyClipboard(Context context, String text) {
            ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }

        /** Whether two times in seconds fall on the same local day. */
        public static boolean isSameDay(long sec1, long sec2) {
            Calendar a = Calendar.getInstance();
            // Seconds are turned into milliseconds; both times are read in the device's default
            // time zone, so two times an hour apart can fall on different days.
            a.setTimeInMillis(sec1 * 1000);
            Calendar b = Calendar.getInstance();
            b.setTimeInMillis(sec2 * 1000);
            return a.get(Calendar.YEAR) == b.get(Calendar.YEAR) && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
        }

        private static void start(Context context, Intent intent) {
            // Needed to start an activity from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                context.startActivity(intent);
            } catch (Exception e) {
                LogTool.e(e);
            }
        }
    }
}
