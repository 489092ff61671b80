// Stand-in for Google Play Billing's Purchase (com.android.billingclient.api): made by the stand-in BillingClient
// when a test lets a purchase flow complete. The signature is a SHA-256 digest of the original JSON (no Play key here).
package com.android.billingclient.api;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

public final class Purchase {
    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;
    }

    final String productType;
    private final int purchaseState;
    private final String purchaseToken;
    private final String originalJson;
    private final AccountIdentifiers accountIdentifiers;

    Purchase(String productType, int purchaseState, String purchaseToken, String originalJson, String obfuscatedProfileId) {
        this.productType = productType;
        this.purchaseState = purchaseState;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        // Here this is never null and has no account id; the real Purchase gives null when neither
        // id was set.
        this.accountIdentifiers = new AccountIdentifiers(obfuscatedProfileId);
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    public AccountIdentifiers getAccountIdentifiers() {
        return accountIdentifiers;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public String getSignature() {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(originalJson.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }
}
