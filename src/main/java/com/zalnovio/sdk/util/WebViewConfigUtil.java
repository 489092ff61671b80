/*
 * Sets up a WebView for in-app pages, turning on JavaScript and DOM storage and fitting the page
 * to the screen width.
 */
package com.zalnovio.sdk.util;

import android.annotation.SuppressLint;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WebViewConfigUtil {
    /** JavaScript and DOM storage on; links open inside the view. */
    @SuppressLint("SetJavaScriptEnabled")
    public static void setWebViewConfig(WebView webView) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // Wide viewport together with overview mode makes pages honour their viewport tag and zoom
        // out to fit the view.
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        // A default WebViewClient makes link clicks load inside this view and not in an external
        // browser.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient());
    }
}
