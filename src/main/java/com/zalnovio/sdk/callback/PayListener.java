package com.zalnovio.sdk.callback;

/**
 * Tells the game how a purchase ended.
 */
public interface PayListener {
    void onPaySuccess(String cpOrderId, String orderId, String payType);

    void onPayFail(String cpOrderId, String orderId, String errCode, String errMsg);

    void onPayCancel(String cpOrderId);
}
