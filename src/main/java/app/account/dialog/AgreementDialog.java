/*
 * Shows a fixed-size dialog that loads an agreement or policy page from a URL into a WebView under
 * a matching title. show() posts showAgreementDialog to the main looper on a new instance. The
 * method returns early if the activity or the SDK application is destroyed, sizes the dialog by
 * orientation, builds it with a close button, and after show() fills the title and loads the page.
 */
package app.account.dialog;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Point;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.util.ContextUtil;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.WebViewConfigUtil;

import app.ui.dialog.BaseDialog;

public class AgreementDialog {
    public BaseDialog dialog;

    public static void show(@NonNull final Activity activity, final int type, final String url) {
        MainLooper.getInstance().post(() -> new AgreementDialog().showAgreementDialog(activity, type, url));
    }

    public final void showAgreementDialog(@NonNull Activity activity, final int type, final String url) {
        if (dialog != null) {
            dialog.dismiss();
        }
        // Both contexts are checked before any window work; either one being destroyed ends the
        // call with no dialog.
        if (ContextUtil.isDestroy(activity)) {
            return;
        }
        Application application = AwInSDK.mApplication;
        if (ContextUtil.isDestroy(application)) {
            return;
        }
        WindowManager wm = (WindowManager) application.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        wm.getDefaultDisplay().getSize(size);

        // Landscape is 380dp wide and the screen height minus 80dp tall, so a 1080 px high screen
        // at density 3 gives 1080 − 240 = 840 px. Portrait is a fixed 320 by 380dp.
        int mWidth = Constants.IS_LANDSCAPE ? DensityUtil.dp2px(380.0F) : DensityUtil.dp2px(320.0F);
        int mHeight = Constants.IS_LANDSCAPE ? size.y - DensityUtil.dp2px(80.0F) : DensityUtil.dp2px(380.0F);
        int style = ResourceUtil.getStyleId(activity, "NullAnimationDialog");

        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_dialog_agreement", AgreementDialog.class.getName());
        builder.width = mWidth;
        builder.height = mHeight;
        builder.style = style;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)
                .build();

        dialog.show();
        TextView textView = dialog.findViewById(ResourceUtil.getId(activity, "tv_name"));
        // type 0 selects the user agreement title and any other value the privacy one; type 2 then
        // overwrites that with the GDPR title.
        textView.setText(ResourceUtil.getString(type == 0 ? "aw_user_agreement" : "aw_privacy_tactics"));
        if (type==2){
            textView.setText(ResourceUtil.getString("aw_eu_gdpr"));
        }
        WebView webView = dialog.findViewById(ResourceUtil.getId(activity, "webView"));
        // Configured before loadUrl so the settings apply to the first page load.
        WebViewConfigUtil.setWebViewConfig(webView);
        webView.loadUrl(url);
        LogTool.e("url:" + url);
    }

    private void onCloseClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

}
