/*
 * Shows a full-screen account management dialog for the signed-in user, or starts a login session
 * when no user info is stored. show() posts the construction and showDialog() to the main looper,
 * so each call builds a fresh instance bound to AwInSDK.mActivity. The dialog's four buttons route
 * to closing, a bind-info query that feeds a BindAccountAction, the default switch-account dialog,
 * and a PhoneLoginDialog listing the save-progress login types. The UID label is filled from the
 * stored login bean after the dialog is shown.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import analytics.LoginSession;
import app.auth.api.ReportManager;
import app.ui.dialog.BaseDialog;

public class AccountManageDialog {

    /**
     * Captured once in the constructor from AwInSDK.mActivity; every window lookup and resource id
     * in this class resolves against it.
     */
    public final Activity activity;
    public BaseDialog dialog;
    public TextView uidText;

    public AccountManageDialog() {
        this.activity = AwInSDK.mActivity;
    }

    public static void show() {
        MainLooper.getInstance().post(() -> new AccountManageDialog().showDialog());
    }

    public final void showDialog() {
        // Only matters when showDialog runs twice on one instance; show() always creates a new
        // one, whose dialog starts null.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without stored user info there is nothing to manage, so the login flow starts instead
        // and no dialog is built.
        LoginResultBean.DataBean loginBean = SPUtils.getUserInfo();
        if (loginBean == null) {
            LoginSession.start();
            return;
        }
        WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        // Real metrics include the system bar areas, so the size covers the whole physical
        // display.
        wm.getDefaultDisplay().getRealMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        String layoutName;
        if (Constants.IS_LANDSCAPE) {
            layoutName = "aw_dialog_account_manage_landscape";
        } else {
            layoutName = "aw_dialog_account_manage";
        }
        int styleId = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, layoutName, AccountManageDialog.class.getName())
                .setWidth((int) DensityUtil.px2dip(screenWidth));
        // The height goes through px2dip, is truncated to int, and comes back through dp2px;
        // setWidth above receives the truncated px2dip value directly.
        builder.height = DensityUtil.dp2px((int) DensityUtil.px2dip(screenHeight));
        builder.style = styleId;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onCloseClick)//关闭
                .addClickListener(ResourceUtil.getId(activity, "tv_bind_account"), v -> openBindAccount(v))//绑定账号
                .addClickListener(ResourceUtil.getId(activity, "tv_switch_account"), v -> SwitchAccountDialog.postDefaultSwitchDialog())//切换账号
                .addClickListener(ResourceUtil.getId(activity, "tv_save_progress"), this::showSaveProgressDialog)//存档
                .build();
        // After build, the window's decor padding is cleared and its layout forced to MATCH_PARENT
        // both ways, overriding the width and height given to the builder.
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(attributes);
        dialog.show();
        // Looked up after show(); the label reads "UID:" followed by the stored account, e.g.
        // "UID:10086".
        uidText = dialog.findViewById(ResourceUtil.getId(activity, "tv_uid"));
        uidText.setText("UID:" + loginBean.account);
    }


    /**
     * 绑定账号
     */
    public static void openBindAccount(View v) {
        // The view argument is ignored; being static, it can be referenced as a click handler
        // without an instance.
        ReportManager.queryBindInfo(new BindAccountAction());
    }

    private void showSaveProgressDialog(View v) {
        new PhoneLoginDialog().showPhoneLogin(activity);
    }

    private void onCloseClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
