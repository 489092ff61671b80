/*
 * Holds the event keys and ID strings used when reporting statistics. Each event has a KEY
 * constant and an ID constant declared side by side, grouped under the Chinese headings. Nothing
 * here is computed; the class only supplies shared constant values.
 */
package com.zenmelin.sdk.base.statistics;

/**
 * IDs are Strings, not ints, so compare them with equals. LTLogTag differs from the "LTBaseSDKLog"
 * tag used by the net classes, so filtering logs by one tag hides the other.
 */
public class LTStatisticsConstant {

    /**
     * 统计所使用TAG
     */
    public static final String LTLogTag = "LTStatisticsLog";

    /**
     * 登录
     */
    public static final String LT_STATISTICS_KEY_SDK_USERLOGIN_COMPLETE = "sdkclient_USERLOGIN_COMPLETE";  // 用户登录成功
    public static final String LT_STATISTICS_ID_SDK_USERLOGIN_COMPLETE = "32";
    public static final String LT_STATISTICS_KEY_SDK_USERLOGIN_FAIL = "sdkclient_USERLOGIN_FAIL";  // 用户登录失败
    public static final String LT_STATISTICS_ID_SDK_USERLOGIN_FAIL = "31";

    /**
     * 账号
     */
    public static final String LT_STATISTICS_KEY_SDK_LOGINFAIL = "account-logon-fail";
    /**
     * Distinct from LT_STATISTICS_KEY_SDK_USERLOGIN_FAIL above: the key and ID differ, so the two
     * are not aliases for each other.
     */
    public static final String LT_STATISTICS_ID_SDK_LOGINFAIL = "15";

    public static final String LT_STATISTICS_KEY_SDK_ACCOUNTREGISTER = "account-register";
    /**
     * Account IDs 2, 3 and 4 follow register, login, logout order; 1 is taken by heartbeat below.
     */
    public static final String LT_STATISTICS_ID_SDK_ACCOUNTREGISTER = "2";

    public static final String LT_STATISTICS_KEY_SDK_ACCOUNTLOGIN = "account-login";
    public static final String LT_STATISTICS_ID_SDK_ACCOUNTLOGIN = "3";

    public static final String LT_STATISTICS_KEY_SDK_ACCOUNTLOGOUT = "account-logout";
    public static final String LT_STATISTICS_ID_SDK_ACCOUNTLOGOUT = "4";

    /**
     * 心跳
     */
    public static final String LT_STATISTICS_KEY_SDK_HEARTBAST = "heartbeat";
    public static final String LT_STATISTICS_ID_SDK_HEARTBAST = "1";

    /**
     * 角色
     */
    public static final String LT_STATISTICS_KEY_SDK_ROLE_REGISTER = "role-register";
    /**
     * Role IDs 6 and 7 share the low range with heartbeat 1 and launch 0, so check a new ID
     * against every group for clashes.
     */
    public static final String LT_STATISTICS_ID_SDK_ROLE_REGISTER = "6";

    public static final String LT_STATISTICS_KEY_SDK_ROLE_LOGIN = "role-login";
    public static final String LT_STATISTICS_ID_SDK_ROLE_LOGIN = "7";

    /**
     * 事件
     */

    public static final String LT_STATISTICS_KEY_SDK_LAUCH = "lauch";
    public static final String LT_STATISTICS_ID_SDK_LAUCH = "0";

    public static final String LT_STATISTICS_KEY_SDK_DEBUG = "sdk-debug";
    public static final String LT_STATISTICS_ID_SDK_DEBUG = "114";

    public static final String LT_STATISTICS_KEY_SDK_CRASH_PAGE = "sdk-crash-page";
    public static final String LT_STATISTICS_ID_SDK_CRASH_PAGE = "11003";

    //debug相关打点
    public static final String LT_STATISTICS_KEY_SDK_CUSTOM_POINT = "sdk-custom-point";
    /**
     * Custom point and custom debug use 2991 and 2990, just below the 3001 to 3005 points that
     * follow.
     */
    public static final String LT_STATISTICS_ID_SDK_CUSTOM_POINT = "2991";

    public static final String LT_STATISTICS_KEY_SDK_CUSTOM_DEBUG = "sdk-custom-debug";
    public static final String LT_STATISTICS_ID_SDK_CUSTOM_DEBUG = "2990";

    //自定义打点
    public static final String LT_STATISTICS_KEY_SDK_INIT_START = "sdk-init-start";
    /**
     * These run 3001 to 3005 in the order init start, init success, update start, login start, pay
     * start.
     */
    public static final String LT_STATISTICS_ID_SDK_INIT_START = "3001";

    public static final String LT_STATISTICS_KEY_SDK_INIT_SUCCES = "sdk-init-succes";
    public static final String LT_STATISTICS_ID_SDK_INIT_SUCCES = "3002";

    public static final String LT_STATISTICS_KEY_SDK_UPDATE_START = "sdk-update-start";
    public static final String LT_STATISTICS_ID_SDK_UPDATE_START = "3003";

    public static final String LT_STATISTICS_KEY_SDK_LOGIN_START = "sdk-login-start";
    public static final String LT_STATISTICS_ID_SDK_LOGIN_START = "3004";

    public static final String LT_STATISTICS_KEY_SDK_PAY_START = "sdk-pay-start";
    public static final String LT_STATISTICS_ID_SDK_PAY_START = "3005";

    /**
     * 登录公告
     */

    public static final String LT_STATISTICS_KEY_SDK_GETLOGIN_NOTICE_START = "sdkclient_GETLOGIN_NOTICE_START";  // 获取登陆公告开始
    public static final String LT_STATISTICS_ID_SDK_GETLOGIN_NOTICE_START = "4010";

    public static final String LT_STATISTICS_KEY_SDK_GETLOGIN_NOTICE_SUCCES = "sdkclient_GETLOGIN_NOTICE_SUCCES";  // 获取登录公告成功
    public static final String LT_STATISTICS_ID_SDK_GETLOGIN_NOTICE_SUCCES = "4008";

    public static final String LT_STATISTICS_KEY_SDK_GETLOGIN_NOTICE_FAIL = "sdkclient_GETLOGIN_NOTICE_FAIL";  // 获取登录公告失败
    /**
     * This group is not consecutive: start is 4010, success 4008, and the failure ID is the
     * success ID with a 1 appended, so no range check over these IDs holds.
     */
    public static final String LT_STATISTICS_ID_SDK_GETLOGIN_NOTICE_FAIL = "40081";

    public static final String LT_STATISTICS_KEY_SDK_LOGIN_NOTICE_CLOSE = "sdkclient_LOGIN_NOTICE_CLOSE";  // 登陆公告关闭
    public static final String LT_STATISTICS_ID_SDK_LOGIN_NOTICE_CLOSE = "4012";

    public static final String LT_STATISTICS_KEY_SDK_CDK_START = "sdkclient_CDK_START";  // 点击cdk弹出框
    public static final String LT_STATISTICS_ID_SDK_CDK_START = "5003";

    public static final String LT_STATISTICS_KEY_SDK_CALLH5URL = "sdkclient_SDK_CALLH5URL";  // 用户SDK调用H5网页
    public static final String LT_STATISTICS_ID_SDK_CALLH5URL = "5002";

    public static final String LT_STATISTICS_KEY_SDK_ORDER_CREATE = "order_create";  // 订单创建
    public static final String LT_STATISTICS_ID_SDK_ORDER_CREATE = "4014";

//全球化，gdpr：
    public static final String LT_STATISTICS_KEY_SDK_GLOBAL_GDPR = "sdkclient_global_GDPR";
    /**
     * The 50xx IDs below are spread over GDPR, H5, CDK, juvenile, login-limit and privacy events
     * and are not in declaration order; check all of them before adding another.
     */
    public static final String LT_STATISTICS_ID_SDK_GLOBAL_GDPR = "5001";

    //防沉迷页面上报
    //防沉迷页面显示
    public static final String LT_STATISTICS_KEY_JUVENILE_TIP = "sdkclient_JUVENILE_TIP";
    public static final String LT_STATISTICS_ID_JUVENILE_TIP = "5006";
    //防沉迷页面关闭
    public static final String LT_STATISTICS_KEY_JUVENILE_TIP_CLOSE = "sdkclient_JUVENILE_TIP_CLOSE";
    public static final String LT_STATISTICS_ID_JUVENILE_TIP_CLOSE = "5007";

    //全球化，用户协议
    //用户协议显示
    public static final String LT_STATISTICS_KEY_PRIVACY_AGREEMENT_START = "sdkclient_PRIVACY_AGREEMENT_START";
    public static final String LT_STATISTICS_ID_PRIVACY_AGREEMENT_START = "5012";
    //用户协议关闭
    public static final String LT_STATISTICS_KEY_PRIVACY_AGREEMENT_CLOSE = "sdkclient_PRIVACY_AGREEMENT_CLOSE";
    public static final String LT_STATISTICS_ID_PRIVACY_AGREEMENT_CLOSE = "5013";

    //防沉迷登录限制
    public static final String LT_STATISTICS_KEY_LOGINLIMIT_TIP_START = "sdkclient_LOGINLIMIT_TIP_START";
    public static final String LT_STATISTICS_ID_LOGINLIMIT_TIP_START = "5010";

    public static final String LT_STATISTICS_KEY_LOGINLIMIT_TIP_CLOSE = "sdkclient_LOGINLIMIT_TIP_CLOSE";
    /**
     * Close is start plus one here, the same pairing as the juvenile tip (5006/5007) and privacy
     * agreement (5012/5013).
     */
    public static final String LT_STATISTICS_ID_LOGINLIMIT_TIP_CLOSE = "5011";

}
