/*
 * Turns the in-app product details answer into JSON array text holding the productId and the
 * formatted one-time price of each product. The text is stored in BillingQueryHelper.inappJson and
 * reported with code 1.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

public final class InAppPriceListener implements ProductDetailsResponseListener {
    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        // A failed query and an empty product list both report the empty array "[]".
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            LogTool.i("商品查询失败内购:%s", billingResult.getResponseCode() + billingResult.getDebugMessage());
            BillingQueryHelper.inappJson = "[]";
            BillingQueryHelper.notifyQueryResult(1, BillingQueryHelper.inappJson);
        } else if (list == null || list.isEmpty()) {
            BillingQueryHelper.inappJson = "[]";
            BillingQueryHelper.notifyQueryResult(1, BillingQueryHelper.inappJson);
        } else {
            BillingQueryHelper.inappJson = "[{";
            // i picks the separator: entries before the last one end with "},{" and the last ends
            // with "}]". Example: products a and b priced 0.99 and 4.99 give
            // [{"productId":"a","price":"0.99"},{"productId":"b","price":"4.99"}].
            int i = 0;
            for (ProductDetails skuDetail : list) {
                if (i < list.size() - 1) {
                    BillingQueryHelper.inappJson += "\"productId\":\"" + skuDetail.getProductId() + "\"," + "\"price\":\"" + skuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice() + "\"" + "},{";
                } else {
                    BillingQueryHelper.inappJson += "\"productId\":\"" + skuDetail.getProductId() + "\"," + "\"price\":\"" + skuDetail.getOneTimePurchaseOfferDetails().getFormattedPrice() + "\"" + "}]";
                }
                i++;
            }
            BillingQueryHelper.notifyQueryResult(1, BillingQueryHelper.inappJson);
        }
    }
}
