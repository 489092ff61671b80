package com.zenmelin.sdk.base.jswebview;

/**
 * Told when a web view dialog closes.
 */
public interface ZenmeLin_Webview_Base_Close_callback {
    void onClose();
}
