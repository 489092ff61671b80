/*
 * Binds rows of the account-binding list, one BindListBean.DataBean per row, showing the provider
 * name and icon and either the bind or the unbind label depending on is_bind. Row taps go to the
 * recItemClick callback from ViewHolderAdapter with action 0. Each bind first checks for stored
 * user info and starts the login session instead when there is none.
 */
package app.login.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aw.bumptech.glide.Glide;
import com.zalnovio.sdk.AwInSDK;
import com.zalnovio.sdk.bean.BindListBean;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;
import com.zalnovio.sdk.util.ToastUtil;

import analytics.LoginSession;
import app.ui.dialog.ViewHolderAdapter;

import java.util.List;

public class BindAccountAdapter extends ViewHolderAdapter<BindListBean.DataBean, BindAccountAdapter.BindAccountHolder> {


    public BindAccountAdapter(Context context) {
        super(context);
    }

    @Override
    public BindAccountHolder createViewHolder(View view) {
        return new BindAccountHolder(view);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void addData(List<BindListBean.DataBean> list) {
        super.addData(list);
    }

    @Override
    public void onBindViewHolder(@NonNull final BindAccountHolder holder, final int position) {
        // Checked on every bind, so with no user a list of four rows gives four toasts and four
        // LoginSession.start() calls; those rows are left unpopulated.
        if (SPUtils.getUserInfo() == null) {//用户未登录
            ToastUtil.toast(ResourceUtil.getString("aw_no_login"));
            LoginSession.start();
            return;
        }
        final BindListBean.DataBean item = data.get(position);
        // is_bind 1 shows only the unbind label; any other value shows only the bind label.
        if (item.is_bind == 1) {//已绑定
            holder.unbindText.setVisibility(View.VISIBLE);
            holder.bindText.setVisibility(View.GONE);
        } else {//未绑定
            holder.unbindText.setVisibility(View.GONE);
            holder.bindText.setVisibility(View.VISIBLE);
        }
        // Types outside these four leave name and icon untouched, so a recycled holder keeps the
        // previous row's values.
        switch (item.type) {
            case "LOGIN_VK":
                holder.loginName.setText(ResourceUtil.getString("aw_vk"));
                // The drawable id is resolved through the adapter context, while Glide is tied to
                // AwInSDK.mActivity.
                Glide.with(AwInSDK.mActivity).load(ResourceUtil.getDrawableId(context, "aw_icon_login_vk")).into(holder.loginIcon);
                break;
            case "LOGIN_FACEBOOK":
                holder.loginName.setText(ResourceUtil.getString("aw_facebook"));
                Glide.with(AwInSDK.mActivity).load(ResourceUtil.getDrawableId(context, "aw_icon_facebook")).into(holder.loginIcon);
                break;
            case "LOGIN_GOOGLE":
                holder.loginName.setText(ResourceUtil.getString("aw_google"));
                Glide.with(AwInSDK.mActivity).load(ResourceUtil.getDrawableId(context, "aw_icon_google")).into(holder.loginIcon);
                break;
            case "LOGIN_EMAIL":
                holder.loginName.setText(ResourceUtil.getString("aw_email"));
                Glide.with(AwInSDK.mActivity).load(ResourceUtil.getDrawableId(context, "aw_icon_email")).into(holder.loginIcon);
                break;
        }
        // position and item are captured at bind time and passed to the callback as they were
        // bound.
        holder.loginLayout.setOnClickListener(v -> handleItemClick(position, item, holder, v));
    }

    /**
     * Holds the row views, resolved once by resource name when the holder is created.
     */
    public static class BindAccountHolder extends RecyclerView.ViewHolder {
        public final TextView loginName;
        public final ImageView loginIcon;
        public final TextView bindText;
        public final TextView unbindText;
        public final RelativeLayout loginLayout;

        public BindAccountHolder(View itemView) {
            super(itemView);
            loginName = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "aw_login_name"));
            loginIcon = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "aw_login_icon"));
            bindText = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "aw_tv_bind"));
            unbindText = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "aw_tv_unbind"));
            loginLayout = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "rl_login"));
        }
    }

    private void handleItemClick(final int position, BindListBean.DataBean data, final BindAccountHolder viewHolder, View view) {
        // With no callback set, row taps are ignored.
        if (recItemClick != null) {
            recItemClick.onItemClick(position, data, 0, viewHolder);
        }
    }

    @Override
    public String getLayoutName() {
        return "aw_bind_item_new";
    }
}
