/*
 * Builds subscription price JSON text with one entry per offer, keyed by the product id rather
 * than the base plan id. A product with several offers therefore yields several entries sharing
 * one productId, each priced from its offer's first pricing phase. The text is stored in
 * BillingQueryHelper.subsJson and reported with code 2.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

public final class SubsPriceListener implements ProductDetailsResponseListener {
    @Override
    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @NonNull List<ProductDetails> list) {
        // A failed query and an empty product list both report the empty array "[]".
        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            LogTool.i("商品查询失败订阅:%s", billingResult.getResponseCode() + billingResult.getDebugMessage());
            BillingQueryHelper.subsJson = "[]";
            BillingQueryHelper.notifyQueryResult(2, BillingQueryHelper.subsJson);
        } else if (list == null || list.isEmpty()) {
            BillingQueryHelper.subsJson = "[]";
            BillingQueryHelper.notifyQueryResult(2, BillingQueryHelper.subsJson);
        } else {
            BillingQueryHelper.subsJson = "[{";
            int i = 0;
            int offerCount = 0;
            // Counting all offers first tells the loop which entry is last. If the products carry
            // no offers, nothing is appended and "[{" is reported as it stands.
            for (ProductDetails p : list) offerCount += p.getSubscriptionOfferDetails().size();
            for (ProductDetails skuDetails : list) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = skuDetails.getSubscriptionOfferDetails();
                for (ProductDetails.SubscriptionOfferDetails o : subscriptionOfferDetailsList) {
                    // i counts entries written so far and is compared with the number of offers of
                    // all products, so only the last entry closes the array with }].
                    if (i < offerCount - 1) {
                        // Example: product s with offers priced 0.99 and 9.99 gives
                        // [{"productId":"s","price":"0.99"},{"productId":"s","price":"9.99"}].
                        BillingQueryHelper.subsJson += "\"productId\":\"" + skuDetails.getProductId() + "\"," + "\"price\":\"" + o.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "\"" + "},{";
                    } else {
                        BillingQueryHelper.subsJson += "\"productId\":\"" + skuDetails.getProductId() + "\"," + "\"price\":\"" + o.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "\"" + "}]";
                    }
                    i++;
                }
            }
            BillingQueryHelper.notifyQueryResult(2, BillingQueryHelper.subsJson);
        }
    }
}
