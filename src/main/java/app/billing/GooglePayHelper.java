package app.billing;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.annotation.NonNull;

import cn.thinkingdata.analytics.TDAnalytics;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.billingclient.api.AccountIdentifiers;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.bean.PayData;
import com.zalnovio.sdk.callback.PayListener;
import com.zalnovio.sdk.util.Base64Util;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;
import com.zalnovio.sdk.util.fastjson.FastJsonUtils;

import analytics.AdjustTracker;
import analytics.AnalyticsReporter;
import analytics.ReportDelayTask;
import analytics.ThinkingDataReporter;

import admob.AwinSdkHelper;

import app.account.api.SdkBridge;
import app.auth.api.ApiClient;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseResponse;

import app.network.ApiError;
import app.network.RxSchedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GooglePayHelper {
    public static String orderId;
    /**
     * Shared by the disconnect handlers of connectBilling and startPay, so disconnects in either
     * one count toward the same limit of 3.
     */
    public static int reconnectCount = 0;
    /**
     * One counter covers server-notify retries for all purchases. It is reset to 0 only once the
     * limit is reached.
     */
    public static int notifyRetryCount = 0;
    /**
     * Position in the purchase list being resent. notifyServer advances it after each purchase,
     * and notifyPurchases sets it back to 0 once it runs past the end.
     */
    public static int purchaseIndex = 0;

    public static BillingClient billingClient;
    /**
     * Set by each startPay call and overwritten by the next one. The cancel path and the
     * unmatched-result failure paths read the current order from these, because those paths have
     * no cached order matched from a purchase.
     */
    public static String pendingOrderId = "";
    public static String pendingOrderNum = "";

    public static synchronized void connectBilling(Context context) {
        if (billingClient == null) {
            // The purchase listener is attached only on the first build. Later calls reuse the
            // client and just restart the connection.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(GooglePayHelper::handlePurchaseResult)
                    .enablePendingPurchases()
                    .build();
        }

        LogTool.e("billingClient:" + billingClient.toString());
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // Queries owned in-app and subscription purchases and passes each list to
                    // notifyPurchases with queryPurchase true. They are sent to the server and
                    // consumed without firing pay-finish. The query's result code is not checked,
                    // and an empty list only resets purchaseIndex.
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult1, @NonNull List<Purchase> list) {
                            notifyPurchases(null, list, true, null);
                        }
                    });
                    billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), new PurchasesResponseListener() {
                        @Override
                        public void onQueryPurchasesResponse(@NonNull BillingResult billingResult1, @NonNull List<Purchase> list) {
                            notifyPurchases(null, list, true, null);
                        }
                    });
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The first two disconnects schedule another connectBilling after 1000 ms. The
                // third clears the count and gives up without reporting anything.
                reconnectCount++;
                LogTool.e("onBillingServiceDisconnected onError:重试" + reconnectCount + "次");
                if (reconnectCount < 3) {
                    MainLooper.getInstance().postDelayed(() -> connectBilling(context), 1000);
                } else {
                    reconnectCount = 0;//重置
                }
            }
        });
    }

    /**
     * 开始支付
     */
    public static void startPay(PayData payData) {
        // Closed when connection setup finishes, or when the product details arrive in
        // launchPurchaseFlow's callback.
        ProgressDialogUtil.getInstance().show();

        String sdkOrderId = payData.getSdkOrderId();
        // Caches the order so later callbacks can recover it by SDK order id through loadPayData.
        // consumePurchase deletes the entry once the server accepts the purchase.
        SPUtils.save(sdkOrderId, FastJsonUtils.toJson(payData));
        pendingOrderId = sdkOrderId;
        pendingOrderNum = payData.orderNum;

        // 若已就绪, 直接下单
        if (billingClient.isReady()) {
            launchPurchaseFlow(payData);
            return;
        }

        // 否则建立连接后下单
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                ProgressDialogUtil.getInstance().close();
                LogTool.d("onBillingSetupFinished:" + billingResult.getResponseCode() + ";--" + billingResult.getDebugMessage());
                int responseCode = billingResult.getResponseCode();
                // A failed setup ends the attempt with an app_pay_failed event, and the order is
                // never launched.
                if (responseCode != BillingClient.BillingResponseCode.OK) {
                    reportPayFailure(sdkOrderId, billingResult.getDebugMessage(), "app_pay_failed");
                    return;
                }
                launchPurchaseFlow(payData);
            }

            @Override
            public void onBillingServiceDisconnected() {
                reconnectCount++;
                LogTool.e("onBillingServiceDisconnected onError：重试" + reconnectCount + "次");
                // Each retry calls startPay again, which shows the dialog and caches the order
                // again. Starting from a count of 0, disconnects one and two retry after 1000 ms,
                // and the third reports failure and clears the count.
                if (reconnectCount < 3) {
                    MainLooper.getInstance().postDelayed(() -> startPay(payData), 1000);
                } else {
                    reportPayFailure(sdkOrderId, "onBillingServiceDisconnected", "app_pay_failed");
                    reconnectCount = 0;//重置
                }
            }
        });
    }

    public static void handlePurchaseResult(BillingResult billingResult, List<Purchase> purchases) {
        int responseCode = billingResult.getResponseCode();
        String debugMessage = billingResult.getDebugMessage();

        // No purchases at all is treated as a cancel whatever the response code, so such results
        // never reach the failure branches below.
        if (purchases == null || purchases.size() <= 0) {
            reportPayCancel();
            return;
        }

        if (responseCode == BillingClient.BillingResponseCode.OK) {
            for (Purchase purchase : purchases) {
                // Purchases not yet in the PURCHASED state, such as pending ones, are skipped here
                // and not sent to the server.
                if (purchase.getPurchaseState() != Purchase.PurchaseState.PURCHASED) continue;
                AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
                if (accountIdentifiers != null) {
                    // The profile id is the SDK order id that launchPurchaseFlow set, which is
                    // also the cache key startPay wrote.
                    PayData data = loadPayData(accountIdentifiers.getObfuscatedProfileId());
                    LogTool.w("callbackSuccess：" + FastJsonUtils.toJson(data));
                    // Only the first purchased entry that has cached data is processed. The method
                    // returns after it, leaving any later entries in the list untouched.
                    if (data != null) {
                        ToastUtil.toast(ResourceUtil.getString("aw_pay_success"));
                        SdkBridge.notifyPaySuccess(data.orderNum, data.getSdkOrderId(), data.getPayType());
                        LogTool.w(FastJsonUtils.toJson(data));

                        LogTool.d("pay report use USD");//固定美元上报
                        AnalyticsReporter.flushReports();

                        //FireBase
                        if (data.getPayType().equals("PAY_GOOGLE")) {
                            if (FirebaseTracker.firebaseAnalytics != null) {
                                Bundle bundle = new Bundle();
                                String uid = "";
                                LoginResultBean.DataBean userInfo = SPUtils.getUserInfo();
                                if (userInfo != null) {
                                    uid = userInfo.account;
                                    // The same-day check is only logged and does not change what
                                    // is reported.
                                    LogTool.d("是否当日:" + Kits.App.isSameDay(userInfo.new_game_user_regtime, System.currentTimeMillis() / 1000));
                                }
                                bundle.putString("uid", uid);
                                bundle.putString("orderId", data.getSdkOrderId());
                                // All revenue reports here use amount_usd with the currency fixed
                                // to USD.
                                bundle.putDouble("value", data.amount_usd);
                                bundle.putString("currency", "USD");
                                FirebaseTracker.firebaseAnalytics.logEvent("charge_ok", bundle);
                                FirebaseTracker.firebaseAnalytics.logEvent("add_to_wishlist", bundle);
                            }
                        }

                        //thinkingData
                        if (ThinkingDataReporter.disabled) {
                            LogTool.d("上报失败，ThinkingData未启用");
                        } else if (data.orderType.equals(BillingClient.ProductType.INAPP)) {
                            try {
                                JSONObject properties = new JSONObject();
                                properties.put("product_orderid", data.orderNum);
                                properties.put("product_name", data.product_name);
                                properties.put("product_id", data.product_id);
                                properties.put("product_amount", data.amount);
                                properties.put("product_ext", data.ext);

                                TDAnalytics.track("te_mobile_purchase", properties);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        //Adjust
                        if (AdjustTracker.disabled) {
                            LogTool.d("支付上报失败，adjust未启用");
                        } else {
                            AdjustEvent adjustEvent = new AdjustEvent(AdjustTracker.revenueEventName);
                            adjustEvent.setRevenue(data.amount_usd, "USD");
                            //上报
                            Adjust.trackEvent(adjustEvent);
                        }

                        //AF
                        if (AwinSdkHelper.afInitFailed) {
                            LogTool.d("支付上报失败，AF未启用");
                        } else {
                            if (data.orderType.equals(BillingClient.ProductType.INAPP)) {
                                HashMap<String, Object> eventValues = new HashMap<>();
                                eventValues.put("af_currency", "USD");
                                eventValues.put("af_order_id", data.orderNum);
                                eventValues.put("af_revenue", data.amount_usd);
                                eventValues.put("product_id", data.product_id);

                                AwinSdkHelper.trackAppsFlyerEvent("af_purchase", eventValues);
                            }
                        }

                        //启动定时器 延时3秒上报
                        new Handler().postDelayed(new ReportDelayTask(), 3000);


                        // The success event is saved before the server is told, so it is recorded
                        // even if the delivery notification later fails.
                        SdkBridge.savePayEvent(data, "app_pay_success");//支付成功
                        //通知服务端发货
                        notifyPurchases(purchase, null, false, data);
                        return;
                    }
                }
            }
            // Reached when the result is OK but no purchase is both PURCHASED and matched to a
            // cached order. The failure is charged to the most recent startPay order.
            reportPayFailure(pendingOrderId, debugMessage, "app_pay_failed");
            return;
        }

        //取消
        if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            reportPayCancel();
            return;
        }

        // Any other response code is reported as a failure of the most recent startPay order.
        reportPayFailure(pendingOrderId, debugMessage, "app_pay_failed");
    }

    /**
     * 启动谷歌支付, 发起购买
     *
     * @param payData 支付参数
     */
    public static void launchPurchaseFlow(PayData payData) {
        // Requests details for this one product. orderType is passed as the query's product type,
        // so it must be a billing product type such as INAPP or SUBS.
        final ArrayList<QueryProductDetailsParams.Product> list = new ArrayList<>();
        list.add(QueryProductDetailsParams.Product.newBuilder().setProductId(payData.product_id).setProductType(payData.orderType).build());
        final QueryProductDetailsParams build = QueryProductDetailsParams.newBuilder().setProductList(list).build();
        billingClient.queryProductDetailsAsync(build, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult queryBillingResult, @NonNull List<ProductDetails> list) {
                // Closes the dialog shown by startPay on every response, before the result is
                // checked.
                ProgressDialogUtil.getInstance().close();
                String sdkOrderId = payData.getSdkOrderId();
                if (queryBillingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    reportPayFailure(sdkOrderId, queryBillingResult.getDebugMessage(), "app_order_failed");
                    return;
                }
                // An OK response that returns no products is reported as an order failure.
                if (Kits.Empty.check(list)) {
                    reportPayFailure(sdkOrderId, "Google下单失败,商品列表0", "app_order_failed");
                    return;
                }
                LogTool.i("Google商品查询详情：%s", Arrays.toString(new Object[]{list}));
                // 商品详情
                ProductDetails productDetails = list.get(0);

                ArrayList<BillingFlowParams.ProductDetailsParams> productDetailsParams = new ArrayList<>();
                if (payData.orderType.equals(BillingClient.ProductType.SUBS)) {
                    // An empty basePlanId buys the product's first offer. Otherwise the first
                    // offer whose base plan id matches is used, and if none matches, no entry is
                    // added.
                    if (payData.basePlanId.equals("")) {
                        productDetailsParams.add(
                                BillingFlowParams.ProductDetailsParams.newBuilder()
                                        .setProductDetails(productDetails)
                                        .setOfferToken(productDetails.getSubscriptionOfferDetails().get(0).getOfferToken())
                                        .build()
                        );
                    } else {
                        for (ProductDetails.SubscriptionOfferDetails subscriptionOfferDetails : productDetails.getSubscriptionOfferDetails()) {
                            if (subscriptionOfferDetails.getBasePlanId().equals(payData.basePlanId)) {
                                //有相同的基础计划,发起支付
                                productDetailsParams.add(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .setOfferToken(subscriptionOfferDetails.getOfferToken())
                                                .build()
                                );
                                break;
                            }
                        }
                    }
                } else {
                    // One-time products are sent without an offer token.
                    productDetailsParams.add(
                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                    .setProductDetails(productDetails)
                                    .build()
                    );
                }

                BillingFlowParams params = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParams)
                        .setObfuscatedAccountId(payData.site_uid)
                        .setObfuscatedProfileId(sdkOrderId)
                        .build();
                // An OK result only means the flow started. The purchase outcome arrives later in
                // handlePurchaseResult.
                BillingResult billingResult = billingClient.launchBillingFlow(AwInSDK.mActivity, params);
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    SdkBridge.savePayEvent(payData, "app_order_ok");//下单成功
                } else {
                    reportPayFailure(sdkOrderId, billingResult.getDebugMessage(), "app_order_failed");
                }
            }
        });
    }

    /**
     * 通知Google凭证
     *
     * @param purchase      凭证
     * @param purchaseList  没处理完的凭证
     * @param queryPurchase 是否是重登恢复凭证
     * @param PayData       支付参数
     */
    public static void notifyPurchases(Purchase purchase, List<Purchase> purchaseList, boolean queryPurchase, PayData PayData) {
        // A single purchase takes priority, and the list is ignored in that case.
        if (purchase != null) {
            notifyServer(purchase, null, queryPurchase, PayData);
            return;
        }

        // The test purchaseIndex + 1 <= size means index < size. Example with two restored
        // purchases: index 0, then index 1, is sent as each notifyServer call completes. Then
        // index 2 fails the test and the index is reset to 0.
        if (!Kits.Empty.check(purchaseList) && purchaseIndex + 1 <= purchaseList.size()) {
            Purchase purchase1 = purchaseList.get(purchaseIndex);
            notifyServer(purchase1, purchaseList, queryPurchase, PayData);
            return;
        }

        purchaseIndex = 0;//处理结束
    }

    /**
     * 通知运营服务器凭证
     *
     * @param purchase      凭证
     * @param purchaseList  没处理完的凭证
     * @param queryPurchase 是否是重登恢复凭证
     * @param payData       支付参数
     */
    public static void notifyServer(Purchase purchase, List<Purchase> purchaseList, boolean queryPurchase, PayData payData) {
        // Each response continues the chain. Success consumes the purchase and moves to the next
        // list entry. Failure either retries this purchase or gives up and moves on.
        ApiErrorHandler<BaseResponse> callback = new ApiErrorHandler<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse result) {
                ProgressDialogUtil.getInstance().close();
                consumePurchase(purchase, queryPurchase);
                //处理下一个凭证
                if (!Kits.Empty.check(purchaseList)) {
                    purchaseIndex++;
                    notifyPurchases(null, purchaseList, queryPurchase, payData);
                }
            }

            @Override
            public void onError(ApiError error) {
                // Retries resend only this purchase, after a delay of notifyRetryCount times 1000
                // ms. Starting from 0, errors one to three retry after 1000, 2000 and 3000 ms. The
                // fourth error gives up and resets the count.
                if (notifyRetryCount < 3) {
                    notifyRetryCount++;
                    MainLooper.getInstance().postDelayed(() -> {
                        LogTool.e("通知服务端发货, 重试" + notifyRetryCount + "次");
                        notifyPurchases(purchase, null, queryPurchase, payData);
                    }, notifyRetryCount * 1000);
                } else {
                    notifyRetryCount = 0;//重置

                    // The failure event is stored only when the order data is known. Restored
                    // purchases from connectBilling carry a null payData, so they store no event.
                    if (payData != null) {
                        EventData.EventsBean data = new EventData.EventsBean();

                        Map<String, Object> properties = data.properties;
                        properties.put("goods_id", payData.product_id);
                        properties.put("goods_name", payData.product_name);
                        properties.put("order_id", payData.getSdkOrderId());
                        properties.put("payment", "PAY_GOOGLE");
                        properties.put("order_amount", payData.amount_usd);

                        data.event = "sys.paynoticefailed";
                        SPUtils.saveEventData(data);
                    }

                    //处理下一个凭证
                    if (!Kits.Empty.check(purchaseList)) {
                        purchaseIndex++;
                        notifyPurchases(null, purchaseList, queryPurchase, payData);
                    }
                }
            }
        };

        // Sends the purchase's original JSON, Base64-encoded, as signedData together with its
        // signature. A null purchase sends only the base parameters.
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        if (purchase != null) {
            params.put("signedData", Base64Util.encode(purchase.getOriginalJson()));
            params.put("sign", purchase.getSignature());
        }
        // The request runs on the io scheduler, and the callback runs on the main thread, where
        // the dialog is closed and the next step starts.
        ApiClient.getInstance().googlePayNotifyServer(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(callback);
    }

    /**
     * 校验结果, 通知消费
     *
     * @param queryPurchase 是否是重登恢复凭证
     */
    public static void consumePurchase(Purchase purchase, boolean queryPurchase) {
        //处理channel发货并删除缓存完成
        if (!queryPurchase) SdkBridge.notifyPayFinish();

        // The pay-finish call above runs even when purchase is null. Only the cache removal and
        // the consumption need a purchase.
        if (purchase == null) return;

        //根据订单号删除本地缓存的支付数据
        AccountIdentifiers accountIdentifiers = purchase.getAccountIdentifiers();
        // Deletes the entry startPay cached, using the SDK order id carried in the profile id as
        // the key.
        if (accountIdentifiers != null) {
            String orderId = accountIdentifiers.getObfuscatedProfileId();
            SPUtils.remove(orderId);
            LogTool.w("删除本地订单：" + orderId);
        }

        final ConsumeParams consumeParams = ConsumeParams.newBuilder()
                .setPurchaseToken(purchase.getPurchaseToken())
                .build();
        // The consumption result is only logged. A failure is neither retried nor reported.
        billingClient.consumeAsync(consumeParams, (billingResult1, s) -> {
            if (billingResult1.getResponseCode() == BillingClient.BillingResponseCode.OK)
                LogTool.w("消耗成功");
        });
    }

    /**
     * Always shows the failure toast and fires pay-finish. The fail event is saved only when
     * eventName is non-empty and the order is cached, and notifyPayFail runs only for a cached
     * order. The cached entry is not removed here.
     */
    public static void reportPayFailure(String sdkOrderId, String msg, String eventName) {
        ToastUtil.toast(ResourceUtil.getString("aw_pay_fail"));
        //处理channel发货并删除缓存完成
        SdkBridge.notifyPayFinish();

        LogTool.d("callbackFail:" + sdkOrderId + "  msg:" + msg);
        PayData payData = loadPayData(sdkOrderId);
        if (payData != null) {
            if (!Kits.Empty.check(eventName)) SdkBridge.savePayFailEvent(payData, msg, eventName);
            SdkBridge.notifyPayFail(payData.orderNum, sdkOrderId, payData.getPayType(), msg);
        }
    }

    /**
     * Cancels are charged to the most recent startPay order through pendingOrderId and
     * pendingOrderNum.
     */
    public static void reportPayCancel() {
        LogTool.w("callbackCancel：" + pendingOrderNum);

        // The cancel event is saved only if that order is still cached. The pay listener below is
        // called whether or not it is, as long as the listener is set.
        PayData payData = loadPayData(pendingOrderId);
        if (payData != null) {
            EventData.EventsBean data = new EventData.EventsBean();
            Map<String, Object> properties = data.properties;
            properties.put("goods_name", payData.product_name);
            properties.put("goods", payData.product_id);
            properties.put("amount", payData.amount_usd);
            properties.put("pay_type", payData.getPayType());
            properties.put("order_id", payData.getSdkOrderId());
            properties.put("err_msg", "取消支付");
            // Country comes from the device's default locale, not from the order.
            properties.put("country", Locale.getDefault().getCountry());

            data.event = "app_pay_cancel";
            SPUtils.saveEventData(data);
        }

        PayListener payListener = AwInSDK.payListener;
        if (payListener == null) return;

        payListener.onPayCancel(pendingOrderNum);
    }

    public static PayData loadPayData(String sdkOrderId) {
        // Returns null when nothing, or an empty string, is stored under the id. Otherwise it
        // parses the cached JSON back into PayData.
        String value = SPUtils.getValue(sdkOrderId);
        if (!Kits.Empty.check(value)) {
            return FastJsonUtils.toObj(value, PayData.class);
        }
        return null;
    }

}
