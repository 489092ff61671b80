package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.utils.Log.Logs;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * Full-screen web view dialog (layout ltbase_ui_baseview_webview). A page that ends in "event=close" closes
 * it, one with "event=openurl" opens in the browser. A page of the SDK's own kind answers "sdk2.0" through
 * the JS bridge within META_TIMEOUT_MS (a subclass cancels metaTimeout then); otherwise it counts as a plain
 * page, whose back key steps through the history.
 */
public class LTJsWebviewBase extends Dialog {
    private static final long META_TIMEOUT_MS = 5000;

    protected Activity mActivity;
    protected WebView mWebView;
    protected boolean isError;
    protected boolean isZenmeLin_Web;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected Runnable metaTimeout = new Runnable() {
        @Override
        public void run() {
            Logs.i("LTBaseSDKLog", "LTJsWebviewBase no sdk2.0 answer, plain page");
            isZenmeLin_Web = false;
        }
    };
    private boolean showTitle = true;
    private final ZenmeLin_Webview_Base_Close_callback closeCallback;

    public LTJsWebviewBase(Activity activity, int themeResId) {
        this(activity, themeResId, null);
    }

    public LTJsWebviewBase(Activity activity, int themeResId, ZenmeLin_Webview_Base_Close_callback callback) {
        super(activity, themeResId);
        mActivity = activity;
        closeCallback = callback;
    }

    /** Shows or hides the close bar at the top. */
    public void setShowTitle(boolean show) {
        showTitle = show;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LTRhelperUtil.getLayoutResIDByName(mActivity, "ltbase_ui_baseview_webview"));
        findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview_closelayout"))
                .setVisibility(showTitle ? View.VISIBLE : View.GONE);
        findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview_closebtn"))
                .setOnClickListener(v -> closeDialog());
        mWebView = findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_ui_webview"));
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                if (url.contains(LTBaseConstant.urlCloseAnchor)) {
                    closeDialog();
                    return true;
                }
                if (url.contains(LTBaseConstant.urlOpenUrlAnchor)) {
                    mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    return true;
                }
                return false;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                isError = false;
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    isError = true;
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                webviewUpdateFinished(url);
            }
        });
    }

    /** Called when a page has loaded. */
    protected void webviewUpdateFinished(String url) {
        Logs.i("LTBaseSDKLog", "LTJsWebviewBase webviewUpdateFinished url: " + url + " isError:" + isError);
    }

    public void show_webview(String url) {
        show_webview(url, null);
    }

    /** Shows the dialog with the page; param's entries are added to the URL's query. */
    public void show_webview(String url, JSONObject param) {
        Uri.Builder b = Uri.parse(url).buildUpon();
        if (param != null) {
            for (Iterator<String> it = param.keys(); it.hasNext(); ) {
                String k = it.next();
                b.appendQueryParameter(k, param.optString(k));
            }
        }
        show();
        mWebView.loadUrl(b.build().toString());
        mHandler.postDelayed(metaTimeout, META_TIMEOUT_MS);
    }

    protected void closeDialog() {
        mHandler.removeCallbacks(metaTimeout);
        dismiss();
        if (closeCallback != null) {
            closeCallback.onClose();
        }
    }

    /** Asks an "sdk2.0" page to go back: such a page defines pageBack() and handles the back key itself. */
    protected void pageBack() {
        mWebView.evaluateJavascript("pageBack()", null);
    }
}
