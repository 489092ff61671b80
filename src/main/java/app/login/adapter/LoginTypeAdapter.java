/*
 * Binds rows of login-type strings to a provider label and icon, and forwards row taps to the
 * recItemClick callback from ViewHolderAdapter with action 0. PhoneLoginDialog supplies the list
 * and a LoginTypeClickCallback as that callback. Six type strings are recognised, including
 * LOGIN_VISITOR and LOGIN_GAME_CENTER.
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
import com.zalnovio.sdk.util.ResourceUtil;

import app.ui.dialog.ViewHolderAdapter;

import java.util.List;

public class LoginTypeAdapter extends ViewHolderAdapter<String, LoginTypeAdapter.LoginTypeHolder> {


    public LoginTypeAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public LoginTypeHolder createViewHolder(View view) {
        return new LoginTypeHolder(view);
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void addData(List<String> list) {
        super.addData(list);
    }

    @Override
    public void onBindViewHolder(@NonNull final LoginTypeHolder holder, final int position) {
        // A switch on a null String throws NullPointerException, so every item must be non-null.
        final String item = data.get(position);
        // Types outside these six fall through, leaving a recycled holder's earlier label and icon
        // in place.
        switch (item) {
            case "LOGIN_VK":
                holder.loginName.setText(ResourceUtil.getString("aw_vk"));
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
            // The visitor type shows the aw_fast_game text with the aw_icon_quick drawable.
            case "LOGIN_VISITOR":
                holder.loginName.setText(ResourceUtil.getString("aw_fast_game"));
                Glide.with(AwInSDK.mActivity).load(ResourceUtil.getDrawableId(context, "aw_icon_quick")).into(holder.loginIcon);

                break;
            case "LOGIN_GAME_CENTER":
                holder.loginName.setText(ResourceUtil.getString("aw_game_center"));
                Glide.with(AwInSDK.mActivity).load(ResourceUtil.getDrawableId(context, "aw_icon_game_center")).into(holder.loginIcon);

                break;
        }

        // The lambda captures this bind's position and item, so the callback receives exactly what
        // was bound here.
        holder.loginLayout.setOnClickListener(v -> handleItemClick(position, item, holder, v));
    }

    /**
     * Row views are resolved once per holder by resource name, using the same ids as
     * BindAccountAdapter apart from its bind labels.
     */
    public static class LoginTypeHolder extends RecyclerView.ViewHolder {
        public final TextView loginName;
        public final ImageView loginIcon;
        public final RelativeLayout loginLayout;

        public LoginTypeHolder(View itemView) {
            super(itemView);
            loginName = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "aw_login_name"));
            loginIcon = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "aw_login_icon"));
            loginLayout = itemView.findViewById(ResourceUtil.getId(itemView.getContext(), "rl_login"));
        }
    }

    private void handleItemClick(final int position, String data, final LoginTypeHolder viewHolder, View view) {
        // With no callback set, row taps are ignored.
        if (recItemClick != null) {
            recItemClick.onItemClick(position, data, 0, viewHolder);
        }
    }

    @Override
    public String getLayoutName() { return "aw_login_item_new";}
}
