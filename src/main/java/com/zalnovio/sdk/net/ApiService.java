/*
 * Declares the SDK's HTTP calls for Retrofit, which builds their implementation; each method is a
 * POST whose answer is parsed into the given bean and handed back through an RxJava Observable.
 * With the RxJava call adapter, nothing is sent until the Observable is subscribed, and each new
 * subscription sends the request again. Form calls turn every map entry into one form field;
 * report calls send a ready-made body and carry the user's token in a header.
 */
package com.zalnovio.sdk.net;

import com.zalnovio.sdk.bean.AdjustReportBean;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.ExchangeGamePropBean;
import com.zalnovio.sdk.bean.IndentStatusBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.bean.SocketToHttpBackBean;
import com.zalnovio.sdk.bean.SubsIndentStatusBean;

import java.util.Map;

import app.auth.api.PayOrderBean;
import app.ui.dialog.BaseResponse;
import io.reactivex.Observable;
import okhttp3.RequestBody;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

/**
 * The SDK's server API. Form endpoints take the signed parameter map; report endpoints a JSON body.
 * Paths are relative to the base URL that ApiClient builds the service on.
 */
public interface ApiService {

    // config server (ApiClient.baseUrl)
    @FormUrlEncoded
    @POST("getSdkConfig")
    Observable<SdkConfigBean> getSdkConfig(@FieldMap Map<String, Object> params);

    // account server (ApiClient.apiBaseUrl)
    @FormUrlEncoded
    @POST("channelLogin")
    Observable<LoginResultBean> channelLogin(@FieldMap Map<String, Object> params);

    /**
     * userBind answers with a LoginResultBean, the same type as a login, so a bind result comes
     * back as user data.
     */
    @FormUrlEncoded
    @POST("userBind")
    Observable<LoginResultBean> userBind(@FieldMap Map<String, Object> params);

    /**
     * saveProgress also answers with a LoginResultBean rather than a plain BaseResponse.
     */
    @FormUrlEncoded
    @POST("saveProgress")
    Observable<LoginResultBean> saveProgress(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("unbinding")
    Observable<BaseResponse> unbinding(@FieldMap Map<String, Object> params);

    /**
     * This map is String to String, as are those of sendEmailVerifyCode, logout, activeReport,
     * adjustDataReport and pushNotification; HttpUtil.getBaseParamsMap is generic, so it can start
     * a map of either type.
     */
    @FormUrlEncoded
    @POST("accountBindInfo")
    Observable<BindListBean> accountBindInfo(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("sendEmailVerifyCode")
    Observable<BaseResponse> sendEmailVerifyCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("setAlias")
    Observable<BaseResponse> setAlias(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("alterPW")
    Observable<BaseResponse> alterPW(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("sendVerifyCodeFindPwd")
    Observable<BaseResponse> sendVerifyCodeFindPwd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("forgetPwd")
    Observable<BaseResponse> forgetPwd(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("accountLogOff")
    Observable<BaseResponse> accountLogOff(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("logout")
    Observable<BaseResponse> logout(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getPrivacyAndReg")
    Observable<PrivacyAndRegBean> getPrivacyAndReg(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("activeReport")
    Observable<BaseResponse> activeReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("adjustDataReport")
    Observable<AdjustReportBean> adjustDataReport(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("pushNotification")
    Observable<BaseResponse> pushNotification(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("googlePayNotifyServer")
    Observable<BaseResponse> googlePayNotifyServer(@FieldMap Map<String, Object> params);

    /**
     * inviteShare and getFacebookFriends answer with SocketToHttpBackBean, whose data is an
     * untyped Object; its shape is whatever JSON the server returns.
     */
    @FormUrlEncoded
    @POST("inviteShare")
    Observable<SocketToHttpBackBean> inviteShare(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("getFacebookFriends")
    Observable<SocketToHttpBackBean> getFacebookFriends(@FieldMap Map<String, Object> params);

    // pay server (ApiClient.payUrl)
    @FormUrlEncoded
    @POST("getPayResult")
    Observable<PayOrderBean> getPayResult(@FieldMap Map<String, Object> params);

    @FormUrlEncoded
    @POST("queryGameIndent")
    Observable<IndentStatusBean> queryGameIndent(@FieldMap Map<String, Object> params);

    /**
     * Each subscription order arrives as a plain map of the server's fields, with no fixed schema
     * in the bean.
     */
    @FormUrlEncoded
    @POST("queryGameSubsIndent")
    Observable<SubsIndentStatusBean> queryGameSubsIndent(@FieldMap Map<String, Object> params);

    // report server (ApiClient.reportUrl): JSON bodies, the user's token in a header
    @POST("createRoleReport")
    Observable<BaseResponse> createRoleReport(@Header("token") String token, @Body RequestBody body);

    /**
     * Each report call sends its RequestBody as given, with that body's own media type; Retrofit
     * leaves the token header out when token is null.
     */
    @POST("adReport")
    Observable<BaseResponse> adReport(@Header("token") String token, @Body RequestBody body);

    /**
     * Of the report calls, only exchangeGameProp answers with its own bean type.
     */
    @POST("exchangeGameProp")
    Observable<ExchangeGamePropBean> exchangeGameProp(@Header("token") String token, @Body RequestBody body);

    @POST("saveUserGameData")
    Observable<SocketToHttpBackBean> saveUserGameData(@Header("token") String token, @Body RequestBody body);

    @POST("getUserGameData")
    Observable<SocketToHttpBackBean> getUserGameData(@Header("token") String token, @Body RequestBody body);

    @POST("saveGameConfigData")
    Observable<SocketToHttpBackBean> saveGameConfigData(@Header("token") String token, @Body RequestBody body);

    @POST("getGameConfigData")
    Observable<SocketToHttpBackBean> getGameConfigData(@Header("token") String token, @Body RequestBody body);
}
