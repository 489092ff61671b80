package com.zalnovio.sdk.callback;

/**
 * Tells the game what the user chose in the exit dialog.
 */
public interface ExitListener {
    void onCancel();

    void onSuccess();
}
