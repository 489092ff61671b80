package com.zalnovio.sdk.util;

import android.widget.TextView;

/** A countdown on a button: disabled and counting down each second, then finalText and enabled again. */
public class SendVerifyCodeUtil {
    private final TextView view;
    private Runnable tick;

    public SendVerifyCodeUtil(TextView view) {
        this.view = view;
    }

    /** Counts count-1 seconds down, shown as prefix + n + ")" ("n s" with an empty prefix). */
    public void send(String prefix, String finalText, int count) {
        MainLooper looper = MainLooper.getInstance();
        if (tick != null) looper.removeCallbacks(tick);
        view.setEnabled(false);
        tick = new Runnable() {
            int left = count - 1;

            @Override
            public void run() {
                if (left <= 0) {
                    view.setText(finalText);
                    view.setEnabled(true);
                    tick = null;
                    return;
                }
                view.setText(prefix.isEmpty() ? left + "s" : prefix + left + ")");
                left--;
                looper.postDelayed(this, 1000);
            }
        };
        looper.post(tick);
    }
}
