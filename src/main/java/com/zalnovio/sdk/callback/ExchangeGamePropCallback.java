package com.zalnovio.sdk.callback;

/**
 * Hands the game the result of a prop exchange, as JSON.
 */
public interface ExchangeGamePropCallback {
    void onSuccessResult(String data);
}
