/*
 * Shows the login-method chooser. showDialog records an app_login event with the device MAC and
 * locale country, then keeps only six known login types from Constants.LOGIN_TYPE_LIST in their
 * original order. It builds the dialog and fills a vertical list through LoginTypeAdapter, whose
 * item clicks go to LoginDialogTypeClickCallback. Taps on the title text and the logo both feed a
 * five-tap counter that toggles LogTool.isDebug.
 */
package app.account.dialog;

import android.app.Activity;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.ui.view.recycler.SyLinearLayoutManager;
import com.zalnovio.sdk.util.DeviceUtil;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.login.adapter.LoginTypeAdapter;
import app.ui.dialog.BaseDialog;

public class LoginDialog {
    public BaseDialog dialog;
    public RecyclerView recyclerView;
    public List<String> loginTypes;
    public LoginTypeAdapter loginAdapter;
    /**
     * clickCount and lastClickTime hold the tap series used by onDebugTapped. Both are reset to 0
     * after a toggle.
     */
    public int clickCount = 0;
    public long lastClickTime = 0;

    private void onLoginTextClick(View v) {
        onDebugTapped();
    }

    private void onLogoClick(View v) {
        onDebugTapped();
    }

    // Five taps within three seconds toggle debug logging
    public void onDebugTapped() {
        long now = System.currentTimeMillis();
        // The window is measured from the first tap of a series, because lastClickTime is not
        // updated on increments. For example, taps at 0, 500, 1000, 1500 and 2000 ms reach 5 and
        // toggle, but a tap at 3500 ms starts a new series at count 1.
        if (lastClickTime != 0 && now - lastClickTime <= 3000) {
            clickCount++;
        } else {
            lastClickTime = now;
            clickCount = 1;
        }

        if (clickCount == 5) {
            LogTool.isDebug = !LogTool.isDebug;
            Log.d(LogTool.TAG_PUBLIC,
                    LogTool.isDebug ? "打开日志" : "关闭日志");
            clickCount = 0;
            lastClickTime = 0;
        }
    }

    public void showDialog(Activity activity) {
        if (dialog != null) {
            dialog.dismiss();
        }
        EventData.EventsBean eventsBean = new EventData.EventsBean();
        eventsBean.event = "app_login";

        eventsBean.properties.put("mac", DeviceUtil.getMac());
        eventsBean.properties.put("country", Locale.getDefault().getCountry());
        SPUtils.saveEventData(eventsBean);

        List<String> newList = new ArrayList<>();
        // Types outside the six names are dropped, and a type listed twice is kept twice.
        for (String type : Constants.LOGIN_TYPE_LIST) {
            if (type.equals("LOGIN_GOOGLE") || type.equals("LOGIN_VISITOR") || type.equals("LOGIN_FACEBOOK")
                    || type.equals("LOGIN_GAME_CENTER") || type.equals("LOGIN_EMAIL") || type.equals("LOGIN_VK")) {


                newList.add(type);

            }


        }
        loginTypes = newList;

        int themeRes = ResourceUtil.getStyleId(activity, "NullAnimationDialog");
        BaseDialog.Builder dialogBuilder = new BaseDialog.Builder(activity, "aw_phone_login_new_vertical", LoginDialog.class.getName())
                .setWidth(330);
        // The theme is set on the builder's field directly rather than through a setter.
        dialogBuilder.style = themeRes;
        dialog = dialogBuilder.addClickListener(ResourceUtil.getId(activity, "tv_log"), this::onLoginTextClick)
                .addClickListener(ResourceUtil.getId(activity, "iv_logo"), this::onLogoClick).build();
        dialog.show();
        recyclerView = dialog.findViewById(ResourceUtil.getId(activity, "recyclerView"));
        SyLinearLayoutManager mLayoutManager = new SyLinearLayoutManager(activity, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(mLayoutManager);
        loginAdapter = new LoginTypeAdapter(activity);
        loginAdapter.setRecItemClick(new LoginDialogTypeClickCallback(this, activity));
        loginAdapter.setData(loginTypes);
        recyclerView.setAdapter(loginAdapter);
        // Returning true for the back key consumes it, so the chooser cannot be dismissed with
        // back. Other keys are not consumed.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
    }
}
