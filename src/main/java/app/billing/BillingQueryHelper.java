/*
 * Holds the shared state for local price queries: a billing client that only connects and ignores
 * purchases, the JSON array text built by the price listeners, and the callback that receives the
 * result. Each listener stores its array text in inappJson or subsJson, then calls
 * notifyQueryResult, which wraps the text and hands it to inquireListener.
 */
package app.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.zalnovio.sdk.callback.InquireLisener;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;

public class BillingQueryHelper {
    /**
     * Holds the last array text built by the in-app and subscription listeners. Each listener
     * overwrites its field before reporting, so the initial "[{" is only a starting value.
     */
    public static String inappJson = "[{";
    public static String subsJson = "[{";
    /**
     * Must be set before any listener reports, because notifyQueryResult calls it without a null
     * check.
     */
    public static InquireLisener inquireListener;
    public static boolean querying;//本地价格查询中
    public static BillingClient billingClient;
    // 连接重试次数
    public static int reconnectCount = 0;

    /**
     * Builds the client only once, with a purchase listener that does nothing, so this client only
     * serves queries. Every call starts a new connection on it.
     */
    public static synchronized void connectBilling(Context context) {
        if (billingClient == null) {
            billingClient = BillingClient.newBuilder(context)
                    .setListener((billingResult, purchases) -> {
                    })
                    .enablePendingPurchases()
                    .build();
        }

        LogTool.e("billingClient:" + billingClient.toString());
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(@NonNull BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    LogTool.e("onBillingService_ok");
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // Counts disconnects over the helper's whole life. The first two schedule a
                // reconnect after 1000 ms, and the third clears the count and stops retrying. A
                // successful setup does not clear it.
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

    //商品查询完成
    public static void notifyQueryResult(int code, String result) {
        // Code 1 wraps the array as {"inappList":[...]} and code 2 as {"subsList":[...]}. Any
        // other code neither calls the listener nor clears querying.
        switch (code) {
            case 1:
                String inAppResult = "{\"inappList\":" + result + "}";
                LogTool.i("查询结果：" + inAppResult);
                inquireListener.localPriceResult(inAppResult);
                querying = false;
                break;
            case 2:
                String subsResult = "{\"subsList\":" + result + "}";
                LogTool.i("查询结果：" + subsResult);
                inquireListener.localPriceResult(subsResult);
                querying = false;
                break;
            default:
                break;
        }
    }
}
