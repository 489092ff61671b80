// Stand-in for Google Play Billing's BillingClient (com.android.billingclient.api). It answers unpaid: the connection
// succeeds, the catalogue is empty and a purchase flow ends without a purchase (USER_CANCELED), unless a test's own
// static call sets the connection result, the products or the next purchase. Purchases stay owned until consumed.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class BillingClient {
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_NOT_OWNED = 8;
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";
    }

    private static int connectionResponse = BillingResponseCode.OK;
    private static final List<ProductDetails> catalogue = new ArrayList<>();
    private static int nextPurchaseState = 0;
    private static final List<Purchase> owned = Collections.synchronizedList(new ArrayList<>());
    private static int purchaseCount = 0;

    /** Test hook: the response code of the next connections. */
    public static void setConnectionResponse(int code) {
        connectionResponse = code;
    }

    /** Test hook: the products the store knows. */
    public static void setProducts(ProductDetails... products) {
        catalogue.clear();
        catalogue.addAll(Arrays.asList(products));
    }

    /** Test hook: the next purchase flow completes a purchase in this Purchase.PurchaseState (0: no purchase). */
    public static void setNextPurchase(int purchaseState) {
        nextPurchaseState = purchaseState;
    }

    /** Test hook: back to the defaults (connection OK, no products, no purchase, nothing owned). */
    public static void reset() {
        connectionResponse = BillingResponseCode.OK;
        catalogue.clear();
        nextPurchaseState = 0;
        owned.clear();
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;

        Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(context, listener);
        }
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "stand-in: not connected");
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = connectionResponse == BillingResponseCode.OK;
        // Here the listener runs on the caller's thread before startConnection returns, while the
        // real client answers later. onBillingServiceDisconnected is never called.
        stateListener.onBillingSetupFinished(result(connectionResponse, ready ? "" : "stand-in: connection refused"));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Here the answer comes on the caller's thread before the method returns; the real query is
     * asynchronous.
     */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener responseListener) {
        List<Purchase> list = new ArrayList<>();
        if (!ready) {
            responseListener.onQueryPurchasesResponse(disconnected(), list);
            return;
        }
        synchronized (owned) {
            for (Purchase p : owned) {
                if (p.productType.equals(params.productType)) list.add(p);
            }
        }
        responseListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list);
    }

    /**
     * Like the purchase query, this answers on the caller's thread before returning, unlike the
     * asynchronous real query.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> list = new ArrayList<>();
        if (!ready) {
            responseListener.onProductDetailsResponse(disconnected(), list);
            return;
        }
        for (QueryProductDetailsParams.Product wanted : params.products) {
            for (ProductDetails details : catalogue) {
                if (details.productId.equals(wanted.productId) && details.productType.equals(wanted.productType)) list.add(details);
            }
        }
        responseListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list);
    }

    /** Opens the (absent) purchase screen; its outcome reaches the PurchasesUpdatedListener on the main thread. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) return disconnected();
        int state = nextPurchaseState;
        nextPurchaseState = 0;
        Handler main = new Handler(Looper.getMainLooper());
        if (state == 0) {
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "stand-in: no purchase"), null));
            return result(BillingResponseCode.OK, "");
        }
        // Only the first product is bought and its offer token is ignored; the real flow uses that
        // token to pick the subscription offer.
        ProductDetails details = params.productDetailsParamsList.get(0).productDetails;
        String token = "stand-in-token-" + (++purchaseCount);
        JSONObject json = new JSONObject();
        try {
            json.put("orderId", "GPA.stand-in-" + purchaseCount).put("packageName", context.getPackageName())
                    .put("productId", details.productId).put("purchaseTime", System.currentTimeMillis())
                    .put("purchaseState", state == Purchase.PurchaseState.PURCHASED ? 0 : 4).put("purchaseToken", token)
                    .put("obfuscatedAccountId", params.obfuscatedAccountId).put("obfuscatedProfileId", params.obfuscatedProfileId);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        Purchase purchase = new Purchase(details.productType, state, token, json.toString(), params.obfuscatedProfileId);
        owned.add(purchase);
        main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), Collections.singletonList(purchase)));
        return result(BillingResponseCode.OK, "");
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        // Here there is no readiness check, so a consume on an unconnected client still succeeds;
        // the real client answers SERVICE_DISCONNECTED.
        boolean removed = owned.removeIf(p -> p.getPurchaseToken().equals(params.purchaseToken));
        responseListener.onConsumeResponse(result(removed ? BillingResponseCode.OK : BillingResponseCode.ITEM_NOT_OWNED, ""), params.purchaseToken);
    }
}
