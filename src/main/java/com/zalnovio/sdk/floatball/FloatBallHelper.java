package com.zalnovio.sdk.floatball;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import analytics.JsBridge;

/**
 * The floating ball over the game's activity. A tap opens the user centre: a web page (address from the setting
 * AW_USER_CENTER_URL) whose account actions reach the SDK through {@link JsBridge}, named "AwJsBridge" in the page.
 * All calls may come from any thread; the work runs on the main thread.
 */
public class FloatBallHelper {
    /** Set while the user-centre page asks to keep the ball closed. */
    public static boolean isClose;
    private static final FloatBallHelper INSTANCE = new FloatBallHelper();

    private boolean ready;
    private TextView ball;
    private Dialog userCenter;

    public static FloatBallHelper get() {
        return INSTANCE;
    }

    /** The config has arrived: the ball may be shown from now on. */
    public void init() {
        MainLooper.getInstance().post(() -> ready = true);
    }

    public void showFloatBall() {
        MainLooper.getInstance().post(() -> {
            Activity activity = AwInSDK.mActivity;
            if (!ready || isClose || ContextUtil.isDestroy(activity)) return;
            if (ball != null && ball.getContext() != activity) removeBall();
            if (ball == null) ball = createBall(activity);
            if (ball.getParent() == null) {
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(DensityUtil.dp2px(48), DensityUtil.dp2px(48),
                        Gravity.START | Gravity.CENTER_VERTICAL);
                ((ViewGroup) activity.getWindow().getDecorView()).addView(ball, lp);
            }
        });
    }

    public void hideFloatBall() {
        MainLooper.getInstance().post(this::removeBall);
    }

    /** The activity is going away: removes the ball and closes the user centre. */
    public void finishFloatBall() {
        MainLooper.getInstance().post(() -> {
            removeBall();
            ball = null;
            if (userCenter != null && userCenter.isShowing()) userCenter.dismiss();
            userCenter = null;
        });
    }

    private TextView createBall(Activity activity) {
        TextView view = new TextView(activity);
        view.setText(ResourceUtil.getString("aw_float_ball"));
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        GradientDrawable bg = new GradientDrawable();
        bg.setShape(GradientDrawable.OVAL);
        bg.setColor(0xCC3A7BD5);
        view.setBackground(bg);
        view.setOnClickListener(v -> openUserCenter(activity));
        return view;
    }

    private void removeBall() {
        if (ball != null && ball.getParent() != null) ((ViewGroup) ball.getParent()).removeView(ball);
    }

    @SuppressLint("JavascriptInterface")
    private void openUserCenter(Activity activity) {
        String url = Constants.USER_CENTER_URL;
        if (Kits.Empty.check(url) || ContextUtil.isDestroy(activity)) {
            LogTool.e("user centre url is empty");
            return;
        }
        WebView webView = new WebView(activity);
        WebViewConfigUtil.setWebViewConfig(webView);
        webView.addJavascriptInterface(new JsBridge(activity), "AwJsBridge");
        webView.loadUrl(Uri.parse(url).buildUpon()
                .appendQueryParameter("app_id", String.valueOf(Constants.APP_ID))
                .appendQueryParameter("token", SPUtils.getToken())
                .build().toString());
        userCenter = new Dialog(activity, android.R.style.Theme_NoTitleBar_Fullscreen);
        userCenter.setContentView(webView);
        userCenter.setOnDismissListener(d -> {
            webView.destroy();
            showFloatBall();
        });
        removeBall();
        userCenter.show();
    }
}
