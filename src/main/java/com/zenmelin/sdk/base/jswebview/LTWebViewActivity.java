package com.zenmelin.sdk.base.jswebview;

import android.app.Activity;
import android.os.Bundle;

/**
 * An activity that hosts a web page (the "url" extra) in the tab-bar web view; the web view finishes it
 * when it closes.
 */
public class LTWebViewActivity extends Activity {
    public static Activity mLTWebViewActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLTWebViewActivity = this;
        new LTSpecifyingWebView(this, true).show_webview(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        if (mLTWebViewActivity == this) {
            mLTWebViewActivity = null;
        }
        super.onDestroy();
    }
}
