/*
 * Turns the subscription product details answer into JSON array text with one entry per
 * subscription offer. Each entry puts the offer's base plan id under productId and the formatted
 * price of its first pricing phase under price. The text is stored in BillingQueryHelper.subsJson
 * and reported with code 2.
 */
package app.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.zalnovio.sdk.util.LogTool;

import java.util.List;

public final class SubsBasePlanPriceListener implements ProductDetailsResponseListener{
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
            // The total number of offers over all products is counted first, so the loop below
            // knows which entry is the last. If the products carry no offers at all, nothing is
            // appended and "[{" is reported as it stands.
            for (ProductDetails p : list) offerCount += p.getSubscriptionOfferDetails().size();
            for (ProductDetails skuDetails : list) {
                List<ProductDetails.SubscriptionOfferDetails> subscriptionOfferDetailsList = skuDetails.getSubscriptionOfferDetails();
                // i counts entries over all products, so only the last offer writes }]. Example: one
                // product with offers on plans m and y gives [{"productId":"m",...},{"productId":"y",...}].
                for (ProductDetails.SubscriptionOfferDetails o : subscriptionOfferDetailsList) {
                    if (i < offerCount - 1) {
                        // Two offers on the same base plan produce two entries with the same
                        // productId, each with its own price.
                        BillingQueryHelper.subsJson += "\"productId\":\"" + o.getBasePlanId() + "\"," + "\"price\":\"" + o.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "\"" + "},{";
                    } else {
                        BillingQueryHelper.subsJson += "\"productId\":\"" + o.getBasePlanId() + "\"," + "\"price\":\"" + o.getPricingPhases().getPricingPhaseList().get(0).getFormattedPrice() + "\"" + "}]";
                    }
                    i++;
                }
            }

            BillingQueryHelper.notifyQueryResult(2, BillingQueryHelper.subsJson);
        }
    }
}
