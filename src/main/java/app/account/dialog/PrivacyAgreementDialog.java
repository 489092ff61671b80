/*
 * Runs the first-start privacy consent dialog. showDialog records and uploads a show event, builds
 * the dialog with reject and agree buttons, and bolds and darkens the "click agree" words inside
 * the hint. It sets up three underlined link texts that open AgreementDialog with type 0 for the
 * user agreement, 1 for privacy and 2 for GDPR. The link URLs start empty and are filled in later
 * by PrivacyAndRegCallback from a signed request sent at the end of showDialog. Reject reports
 * refusal and ends the process after two seconds; agree saves the config, requests permissions and
 * reports consent.
 */
package app.account.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.zalnovio.sdk.Constants;
import com.zalnovio.sdk.bean.SdkConfigBean;
import com.zalnovio.sdk.util.HttpUtil;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.MD5Util;
import com.zalnovio.sdk.util.MainLooper;
import com.zalnovio.sdk.util.PermissionsUtil;
import com.zalnovio.sdk.util.ProgressDialogUtil;
import com.zalnovio.sdk.util.ResourceUtil;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;

import app.account.api.SdkBridge;
import app.network.RxSchedulers;
import app.auth.api.ApiClient;
import app.auth.api.ReportManager;
import app.ui.dialog.BaseDialog;

public class PrivacyAgreementDialog {
    public TextView privacyText;
    public TextView registText;
    public TextView agreeByGDPR;

    /**
     * The URLs stay empty strings until PrivacyAndRegCallback.onSuccess fills them. A link tapped
     * earlier opens AgreementDialog with "".
     */
    public String privacyHref = "";
    public String registHref = "";
    public String gdprHref = "";


    public BaseDialog dialog;


    private void onGdprClick(Activity activity, View v) {
        AgreementDialog.show(activity, 2, gdprHref);
    }

    private void onPrivacyClick(Activity activity, View v) {
        AgreementDialog.show(activity, 1, privacyHref);
    }


    private void onUserAgreementClick(Activity activity, View v) {
        AgreementDialog.show(activity, 0, registHref);

    }

    private void onRejectClick(SdkConfigBean.DataBean bean, View v) {
        SdkBridge.notifyPrivacy(false);
        LogTool.isDebug = true;
        SPUtils.saveEventData("app_agreement_privacy_click_reject");
        ReportManager.uploadTemporaryEvents(bean);
        // The exit is posted with a 2000 ms delay on the main looper, so the process ends two
        // seconds after the reject event is handed to uploadTemporaryEvents.
        MainLooper.getInstance().postDelayed(() -> System.exit(0), 2000L);

    }

    public static void show(Activity activity, SdkConfigBean.DataBean bean) {
        // Each call uses a new instance, so the dismiss at the top of showDialog has no earlier
        // dialog to close.
        MainLooper.getInstance().post(() -> new PrivacyAgreementDialog().showDialog(activity, bean));

    }

    public final void showDialog(Activity activity, SdkConfigBean.DataBean bean) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        SPUtils.saveEventData("app_show_agreement_privacy");
        // The show event is uploaded with the config bean before the dialog is even built.
        ReportManager.uploadTemporaryEvents(bean);
        dialog = new BaseDialog.Builder(activity, "aw_dialog_first_start", PrivacyAgreementDialog.class.getName())
                .setWidth(320)
                .addClickListener(ResourceUtil.getId(activity, "tv_reject"), v -> onRejectClick(bean, v))
                .addClickListener(ResourceUtil.getId(activity, "tv_agree"), v -> onAgreeClick(bean, activity, v))
                .build();
        dialog.show();
        // Back is consumed, so the user has to choose reject or agree.
        dialog.setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        TextView hintView = dialog.findViewById(ResourceUtil.getId(activity, "tv_hint"));
        privacyText = dialog.findViewById(ResourceUtil.getId(activity, "tv_privacy_tactics"));
        registText = dialog.findViewById(ResourceUtil.getId(activity, "tv_user_agreement"));
        agreeByGDPR = dialog.findViewById(ResourceUtil.getId(activity, "aw_eu_gdpr"));
        String hintWord = hintView.getText().toString();
        String registWord = activity.getString(ResourceUtil.getStringId(activity, "aw_user_agreement"));
        String privacyWord = activity.getString(ResourceUtil.getStringId(activity, "aw_privacy_tactics"));
        String agreeByGDPRWord = activity.getString(ResourceUtil.getStringId(activity, "aw_eu_gdpr"));
        String agreeWord = activity.getString(ResourceUtil.getStringId(activity, "aw_click_agree"));
        // The hint text must contain the agree word. For example, with hint "Tap Agree to
        // continue" and agree word "Agree", start is 4 and end is 9.
        int start = hintWord.indexOf(agreeWord);
        int end = start + agreeWord.length();
        // registSpan wraps the whole hint text, and only the start..end range is styled below.
        SpannableString registSpan = new SpannableString(hintWord);
        SpannableString privacySpan = new SpannableString(privacyWord);
        // The override does not call super, so the span only clears the underline and applies no
        // link color.
        ClickableSpan privacyClickableSpan = new ClickableSpan() {


            @Override
            public void onClick(View widget) {
                AgreementDialog.show(activity, 1, privacyHref);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        privacySpan.setSpan(privacyClickableSpan, 0, privacyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        SpannableString registAgreementSpan = new SpannableString(registWord);
        ClickableSpan registClickableSpan = new ClickableSpan() {


            @Override
            public void onClick(View widget) {
                AgreementDialog.show(activity, 0, registHref);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        registAgreementSpan.setSpan(registClickableSpan, 0, registWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableString gdprSpan = new SpannableString(agreeByGDPRWord);
        ClickableSpan gdprClickableSpan = new ClickableSpan() {


            @Override
            public void onClick(View widget) {
                AgreementDialog.show(activity, 2, gdprHref);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);
            }
        };
        gdprSpan.setSpan(gdprClickableSpan, 0, agreeByGDPRWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        privacySpan.setSpan(new UnderlineSpan(), 0, privacyWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        registAgreementSpan.setSpan(new UnderlineSpan(), 0, registWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        gdprSpan.setSpan(new UnderlineSpan(), 0, agreeByGDPRWord.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        privacyText.setText(privacySpan);
        registText.setText(registAgreementSpan);

        agreeByGDPR.setText(gdprSpan);


        registSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#141414")), start,
                end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        registSpan.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Only hintView gets LinkMovementMethod. The three link TextViews get ordinary click
        // listeners at the end of this method, which route to the same AgreementDialog calls as
        // their spans.
        hintView.setMovementMethod(LinkMovementMethod.getInstance());
        hintView.setText(registSpan);

        PrivacyAndRegCallback callback = new PrivacyAndRegCallback(this);
        HashMap<String, Object> params = HttpUtil.getBaseParamsMap();
        // This sign is computed over the key-sorted params. "sign" itself is added afterwards and
        // is not part of the signed string.
        String strSign = HttpUtil.getParamStr(Kits.sortMapByKey(params)) + Constants.APP_KEY;
        String sign = MD5Util.md5Encode(strSign);
        params.put("sign", sign);
        // The callback closes the progress dialog on success, and its errors go through
        // handleError.
        ProgressDialogUtil.getInstance().show();
        ApiClient.getInstance()
                .getPrivacyAndReg(params)
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.main())
                .subscribe(callback);
        agreeByGDPR.setOnClickListener(v -> onGdprClick(activity, v));
        privacyText.setOnClickListener(v -> onPrivacyClick(activity, v));
        registText.setOnClickListener(v -> onUserAgreementClick(activity, v));


    }


    /**
     * Runs in this order: close the dialog, store the config bean, start the permission request,
     * report consent and record the agree event.
     */
    private void onAgreeClick(SdkConfigBean.DataBean bean, Activity activity, View v) {
        if (this.dialog != null) {
            this.dialog.dismiss();
        }
        SPUtils.saveSdkConfig(bean);
        PermissionsUtil.initPermission(activity);
        SdkBridge.notifyPrivacy(true);
        SdkBridge.saveSessionEvent("app_notice_agree");

    }
}
