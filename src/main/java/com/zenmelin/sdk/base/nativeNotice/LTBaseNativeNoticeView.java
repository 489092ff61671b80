/*
 * Shows a notice page in a modal dialog and reports its closing to the caller. The close button,
 * the back key and a matching page link all end in dialog.dismiss(), and the dismiss listener
 * turns that into a single NoticeClose(type, "") call.
 */
package com.zenmelin.sdk.base.nativeNotice;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.utils.res.LTRhelperUtil;

/**
 * The notice dialog (layout ltbase_nativenotice_layout): the notice page in a web view and a close button.
 * It reports NoticeClose once when it goes away (close button, back key, or a page link with "event=close").
 */
public class LTBaseNativeNoticeView {

    /**
     * Callback for the end of a notice; show passes "" as data.
     */
    public interface SDKNoticeListener {
        void NoticeClose(int type, String data);
    }

    private final Activity mActivity;

    public LTBaseNativeNoticeView(Activity activity) {
        mActivity = activity;
    }

    /**
     * The listener may be null, and then closing reports nothing; type is handed back unchanged,
     * so one listener can tell notices apart.
     */
    public void show(final int type, String url, final SDKNoticeListener listener) {
        final Dialog dialog = new Dialog(mActivity, LTRhelperUtil.getStyleResIDByName(mActivity, "ltbase_dialog_style_nativenotice_notitle"));
        dialog.setContentView(LTRhelperUtil.getLayoutResIDByName(mActivity, "ltbase_nativenotice_layout"));
        dialog.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_tip_close_btn")).setOnClickListener(v -> dialog.dismiss());
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.NoticeClose(type, "");
            }
        });
        WebView webView = dialog.findViewById(LTRhelperUtil.getIdResIDByName(mActivity, "ltbase_nativenotice_webview"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // A link whose URL contains the close anchor dismisses the dialog and returns
                // true, so the web view does not load it; any other link returns false and loads
                // inside the web view.
                if (request.getUrl().toString().contains(LTBaseConstant.urlCloseAnchor)) {
                    dialog.dismiss();
                    return true;
                }
                return false;
            }
        });
        webView.loadUrl(url);
        dialog.show();
    }
}
