package com.bh.sdk.Interface;

/**
 * Result codes shared by the SDK callbacks. The groups sit in separate ranges: negative for
 * general failures, 9-18 login, 20s register, 30s password, 40s binding, 100s charging and gift
 * codes, 200 list, 300 WebView, 400s account, 500s CDN and 600s push. Callers compare the raw
 * ints, so a new code must not reuse a value.
 */
public class LTBaseErrorCode {
    public static final int Init_Fail = 0;//初始化错误


    public static final int SDK_Error = -1;//SDK 错误
    public static final int SDK_Error_Url = -2;//SDK url地址错误
    public static final int ACCOUNT_Error = -3;//ACCOUNT 错误
    public static final int Charging_Error = -4; //Charging 错误
    public static final int NetWorkError = -5;//网络 错误
    public static final int ACCOUNT_DataError =-6;//Account 返回数据错误

    public static final int Login_Error = 10;//登录错误
    public static final int Login_Cancel = 11;//登录取消
    public static final int Login_ErrorData = 12;//登录错误数据
    public static final int Login_Verify = 13;//登录验证 错误
    public static final int Login_Verify_Params_Error =14;//登录验证 error params
    public static final int Login_GetSystemUserNameError=15; //GetSystemUserName错误
    public static final int Login_ImplicitLogonError=16;     //隐式登录错误
    public static final int Login_Error_Other_account=17;    //本机已经使用其他账户登录成功
    public static final int Login_Error_StateFailure = 18;   //验证码和seesionid确实失效
    /**
     * This login-related code is 9, just below the 10-18 login range.
     */
    public static final int Login_InitFail=9;                //登录初始化失败,主要在非登录中使用



    public static final int Charging_Params_Error =100; //Charging 参数 错误
    /**
     * Some codes here, such as 101, 104 and 601, report success rather than an error.
     */
    public static final int Charging_Success = 101; //Charging
    public static final int Charging_Fail = 102; //Charging
    public static final int Charging_Cancel = 103; //Charging
    public static final int Order_Success = 104; //Order
    public static final int Order_Fail = 105; //Order
    public static final int PraseData_Error = 106; //解析数据 失败
    public static final int ChargType_Disable = 107; //计费模式未开启

    public static final int PbList_Params_Error = 200; //PbList 错误 params 参数错误

    public static final int Gw_Webview_Error = 300; //WebView 错误

    public static final int Regist_Error = 20; //注册错误
    public static final int Regist_Verify = 21;//注册验证错误
    public static final int Regist_ErrorData = 22; //注册返回错误数据

    public static final int ChangePwd_Error = 30;
    public static final int ChangePwd_ErrorData = 31;
    public static final int ChangePwd_Verify = 32;

    public static final int FindPwd_Verify = 33; //忘记密码验证错误

    public static final int BingUser_Error = 40;
    public static final int BingUser_Verify = 41;
    public static final int BingUser_ErrorData = 42;

    public static final int User_ErrorData=43;

    public static final int Account_Error_bindphone=401;//手机已经被绑定
    public static final int Acount_Error_CancelActivtion=402; //账号被注销

    public static final int PUSH_Success=601; //PUSH 成功
    public static final int PUSH_Error=602; //PUSH 失败

    public static final int CDNPATHLIST_Error=501; //启动时获取CDN 线路列表失败


    public static final int GiftExchange_GiftCode = 111; //不合法的 gift code
    public static final int GiftExchange_URL = 112; //不合法的 url
    public static final int GiftExchange_Data = 113; //不合法的data
}
