/*
 * Lists the login channels that can be bound to the signed-in account and keeps that list current.
 * showBindDialog checks the stored user and the passed list, then replaces any earlier dialog. It
 * fills a RecyclerView through BindAccountAdapter, with BindItemClickListener handling item taps,
 * and registers loadBindList both behind the on-show listener and in SdkBridge.instance.
 * loadBindList fetches the list from the server and swaps it into the adapter. The fields
 * bindList, adapter and dialog are the state these steps share.
 */
package app.account.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.bean.LoginResultBean;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import java.util.List;

import app.account.api.SdkBridge;
import app.auth.api.ReportManager;
import app.network.ApiError;
import app.login.adapter.BindAccountAdapter;
import app.ui.dialog.ApiErrorHandler;
import app.ui.dialog.BaseDialog;
import analytics.LoginSession;

public class BindAccountDialog {
    public BaseDialog dialog;
    public RecyclerView recyclerView;
    public List<BindListBean.DataBean> bindList;
    public LoginResultBean.DataBean userInfo;
    public BindAccountAdapter adapter;

    public void showBindDialog(Activity activity, List<BindListBean.DataBean> bindList) {
        this.userInfo = SPUtils.getUserInfo();
        // With no stored user, nothing is built; a toast is shown and LoginSession.start() is
        // called instead.
        if (null == userInfo) {
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            LoginSession.start();
            return;
        }

        this.bindList = bindList;
        // A null or empty list shows a tip and returns before any earlier dialog is dismissed, so
        // that dialog stays up.
        if (Kits.Empty.check(bindList)) {
            TipDialog.postTipDialog(ResourceUtil.getString("aw_changebind_title"), ResourceUtil.getString("aw_bind_no_way"));
            return;
        }

        if (null != dialog) {
            // The listener is cleared and the field nulled, so onShow, which checks dialog, does
            // not reload for a dialog being dropped.
            dialog.setOnShowListener(null);
            dialog.dismiss();
            dialog = null;
        }

        SdkBridge.saveSessionEvent("app_bind_account_show");

        int style = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_dialog_binding_account", BindAccountDialog.class.getName())
            .setWidth(340);
        // The style is written straight to the builder's field before build() runs.
        builder.style = style;
        dialog = builder
            .addClickListener(ResourceUtil.getId(activity, "iv_back"), this::onBackClick)
            .build();
        dialog.show();

        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        // The list is built with AwInSDK.mActivity, which may differ from the activity passed in
        // for the dialog itself.
        Activity currentActivity = AwInSDK.mActivity;
        SyLinearLayoutManager layoutManager = new SyLinearLayoutManager(currentActivity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new BindAccountAdapter(currentActivity);
        adapter.setRecItemClick(new BindItemClickListener(this, currentActivity));
        adapter.setData(bindList);
        recyclerView.setAdapter(adapter);

        dialog.setOnShowListener(this::onShow);
        // Any code holding SdkBridge.instance can now refresh this dialog's list through
        // loadBindList.
        SdkBridge.instance = this::loadBindList;
    }

    private void onShow(DialogInterface dialog1) {
        if (null != dialog) {
            loadBindList(userInfo);
        }
    }

    public void loadBindList(LoginResultBean.DataBean userInfo) {
        // Any open progress dialog is closed before the query and closed again on success.
        ProgressDialogUtil.getInstance().close();
        ReportManager.queryBindInfo(new ApiErrorHandler<BindListBean>() {
            @Override
            public void onSuccess(BindListBean entity) {
                ProgressDialogUtil.getInstance().close();
                if (null != adapter) {
                    // A null adapter, as before showBindDialog builds one, skips the update. A
                    // response whose data is null leaves the current list and adapter untouched.
                    List<BindListBean.DataBean> bindList = entity.data;
                    if (null != bindList) {
                        BindAccountDialog.this.bindList = bindList;
                        adapter.setData(bindList);
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(ApiError error) {
                // Errors go to the inherited handleError, with false as its second argument.
                this.handleError(error, false);
            }

        });
    }

    private void onBackClick(View view) {
        if (null != dialog) {
            dialog.setOnShowListener(null);
            dialog.dismiss();
            dialog = null;
        }
    }

}
