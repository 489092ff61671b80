/*
 * Shows the save-progress dialog listing the bindable login types, and hides a debug-log switch
 * behind repeated taps on its title and logo. showPhoneLogin filters Constants.LOGIN_TYPE_LIST,
 * builds the dialog, then fills a vertical RecyclerView whose LoginTypeAdapter reports taps to a
 * LoginTypeClickCallback holding this instance. Both tap targets share one counter in
 * countDebugClick.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;

import app.login.adapter.LoginTypeAdapter;
import app.ui.dialog.BaseDialog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PhoneLoginDialog {
    public BaseDialog dialog;
    public RecyclerView recyclerView;
    public LoginTypeAdapter adapter;
    public List<String> loginTypes;
    /**
     * Tap count and start time of the current burst; lastClickTime 0 means no burst is open.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    private void onLogClick(View view) {
        countDebugClick();
    }

    private void onLogoClick(View view) {
        countDebugClick();
    }

    private void onCloseClick(View v) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    // 在需要计数的地方调用此方法
    public void countDebugClick() {
        long currentTime = System.currentTimeMillis();
        // The window runs from the first tap of a burst, because lastClickTime only moves on a
        // reset: taps at 0, 1000, 2000, 2500 and 2900 ms reach five and flip the flag, but a tap
        // at 3100 ms in a burst started at 0 starts a new count of 1.
        if (lastClickTime == 0 || currentTime - lastClickTime > 3000) {
            clickCount = 1;
            lastClickTime = currentTime;
        } else {
            clickCount++;
        }

        // 达到5次点击则执行操作
        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC, LogTool.isDebug ? "打开日志" : "关闭日志");
            // Both are reset after the flip, so the next five quick taps flip the flag back.
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    public void showPhoneLogin(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        Iterator<String> iterator = Constants.LOGIN_TYPE_LIST.iterator();
        List<String> loginTypes = new ArrayList<>();
        while (iterator.hasNext()) {
            String next = iterator.next();
            // Only these five types are kept, in their list order; any other entry, such as
            // LOGIN_VISITOR, is dropped.
            if (next.equals("LOGIN_GOOGLE") || next.equals("LOGIN_FACEBOOK") || next.equals("LOGIN_GAME_CENTER") || next.equals("LOGIN_EMAIL") || next.equals("LOGIN_VK")) {
                loginTypes.add(next);
            }
        }
        this.loginTypes = loginTypes;
        int style = ResourceUtil.getStyleId(activity, "NullAnimationDialog");

        BaseDialog.Builder builder = new BaseDialog.Builder(activity, "aw_phone_login_new_vertical", PhoneLoginDialog.class.getName())
                .setWidth(330);
        builder.style = style;
        dialog = builder
                .addClickListener(ResourceUtil.getId(activity, "tv_log"), this::onLogClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_logo"), this::onLogoClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_close"), this::onCloseClick)
                .build();
        dialog.show();
        TextView view = dialog.findViewById(ResourceUtil.getId(activity, "tv_login_title"));
        ImageView close = dialog.findViewById(ResourceUtil.getId(activity, "iv_close"));
        // The close icon is forced visible and the title set to the save-progress text, after
        // show() has inflated the layout.
        close.setVisibility(View.VISIBLE);
        view.setText(ResourceUtil.getString("aw_save_progress"));
        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        SyLinearLayoutManager manager = new SyLinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(manager);
        adapter = new LoginTypeAdapter(activity);
        adapter.setRecItemClick(new LoginTypeClickCallback(this, activity));
        // The filtered list goes to the adapter, and taps come back through the callback holding
        // this dialog.
        adapter.setData(loginTypes);
        recyclerView.setAdapter(adapter);
    }
}
