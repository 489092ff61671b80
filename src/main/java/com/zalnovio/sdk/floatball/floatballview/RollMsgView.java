/*
 * Subclasses TextView and sets it up once in the constructor, so the notice scrolls with no
 * further calls.
 */
package com.zalnovio.sdk.floatball.floatballview;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.TextView;

/** A one-line notice that scrolls across (marquee). */
public class RollMsgView extends TextView {
    public RollMsgView(Activity activity) {
        super(activity);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 repeats the marquee forever.
        setMarqueeRepeatLimit(-1);
        // Marquee only runs on a selected or focused view; selecting starts it without focus.
        setSelected(true);
    }
}
