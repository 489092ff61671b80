/*
 * Reacts to a tap on a row of the bind-account list by turning the row's channel into a numeric
 * code: VK 4, Facebook 1, Google 2, email 3. For an unbound row (is_bind 0), it starts binding
 * through SdkBridge.postIntEvent or, for email, through the email bind dialog. For a bound row, it
 * opens PlatformUnbinder's unbind tip with the same code.
 */
package app.account.dialog;

import android.app.Activity;

import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.ui.view.recycler.RecyclerItemCallback;

import app.account.api.SdkBridge;

public class BindItemClickListener extends RecyclerItemCallback {
    public final BindAccountDialog bindDialog;
    public final Activity activity;

    public BindItemClickListener(BindAccountDialog bindDialog, Activity activity) {
        this.bindDialog = bindDialog;
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, Object entity, int flag, Object holder) {
        // entity must be a BindListBean.DataBean, or the cast throws ClassCastException. A null
        // type would throw NullPointerException in the string switch.
        BindListBean.DataBean bean = (BindListBean.DataBean) entity;
        // Unbound channels start binding, bound ones open the bound-account dialog
        switch (bean.type) {
            case "LOGIN_VK":
                // Only 0 counts as unbound; any other is_bind value takes the unbind branch.
                if (bean.is_bind == 0) {
                    SdkBridge.postIntEvent(4);
                } else {
                    PlatformUnbinder.openUnbindTip(activity, 4);
                }
                break;
            case "LOGIN_FACEBOOK":
                if (bean.is_bind == 0) {
                    SdkBridge.postIntEvent(1);
                } else {
                    PlatformUnbinder.openUnbindTip(activity, 1);
                }
                break;
            case "LOGIN_GOOGLE":
                if (bean.is_bind == 0) {
                    SdkBridge.postIntEvent(2);
                } else {
                    PlatformUnbinder.openUnbindTip(activity, 2);
                }
                break;
            case "LOGIN_EMAIL":
                if (bean.is_bind == 0) {
                    // Email binding uses its own dialog, so postIntEvent is never called with 3.
                    EmailBindDialog.openEmailBind(activity);
                } else {
                    PlatformUnbinder.openUnbindTip(activity, 3);
                }
                break;
            // Rows with any other type are ignored.
            default:
                break;
        }
    }
}
