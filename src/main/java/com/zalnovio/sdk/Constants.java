package com.zalnovio.sdk;

import android.app.Activity;
import android.content.res.Configuration;

import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.Kits;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's settings. App id, app key and channel id come from the application's manifest meta-data;
 * the rest are set from the server config and the device at run time.
 */
public class Constants {
    public static String APP_ID = Kits.Package.getAppMetaData("AW_APP_ID");
    public static String APP_KEY = Kits.Package.getAppMetaData("AW_APP_KEY");
    public static String CHANNEL_ID = Kits.Package.getAppMetaData("AW_CHANNEL_ID");
    public static String OAID;
    public static boolean OAID_IS_RANDOM_CREATE;
    public static String IMEI;
    public static String IMEI2;
    /** AdMob test device ids. */
    public static String[] ADID = new String[0];
    public static String FIREBASE_TOKEN;
    public static boolean IS_LANDSCAPE;
    public static boolean IS_TD;
    public static boolean IS_SHOW_FIRST_START_DIALOG;
    public static boolean IS_SHOW_SERVICE_DIALOG;
    public static boolean IS_ENTER_GAME_MAIN;
    public static boolean IS_WINDOW_FOCUS_CHANGED;
    public static List<String> LOGIN_TYPE_LIST = new ArrayList<>();
    public static List<String> PAY_TYPE_LIST = new ArrayList<>();
    public static SdkConfigBean.DataBean.KefuBean KEFU_BEAN;
    public static List<SdkConfigBean.DataBean.LinkBean> LINK_DATA_LIST = new ArrayList<>();
    public static String AGREEMENT_URL;
    public static String PRIVACY_URL;
    public static String GAME_ALIAS;
    public static Object CONFIG_AD_IDS;
    public static List<String> FACEBOOK_PERMISSION = new ArrayList<>();
    /** Address of the user-centre page that the float ball opens. */
    public static String USER_CENTER_URL = Kits.Package.getAppMetaData("AW_USER_CENTER_URL");

    /** Reads the settings that come from the game's activity (its orientation). */
    public static void setActivity(Activity activity) {
        IS_LANDSCAPE = activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
