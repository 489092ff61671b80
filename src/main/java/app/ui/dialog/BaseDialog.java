/*
 * Builds every SDK dialog from a layout named at run time and keeps FloatBallLifecycle.dialogs in
 * step with what is on screen. Builder collects the size, style and click listeners; build
 * inflates the layout, wires each listener to its view and sizes a transparent window. show lists
 * the dialog once its window is up, and dismiss unlists it first, so FloatBallMessage and
 * FloatBallLifecycle.release only ever walk dialogs that are still open.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zalnovio.sdk.util.DensityUtil;
import com.zalnovio.sdk.util.ResourceUtil;

import app.floatball.FloatBallLifecycle;

/**
 * The dialog of every SDK screen: the layout is named by the screen, and the owner's class name is
 * the tag by which FloatBallLifecycle finds (and closes) the dialogs that are showing.
 */
public class BaseDialog extends Dialog {

    private final String tag;

    public BaseDialog(Context context, int style, String tag) {
        super(context, style);
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    @Override
    public void show() {
        super.show();
        // A dialog shown twice is listed once; a second entry would keep the list non-empty after
        // one dismiss and hold the float ball hidden.
        if (!FloatBallLifecycle.dialogs.contains(this)) {
            FloatBallLifecycle.dialogs.add(this);
        }
    }

    @Override
    public void dismiss() {
        // Removed before super.dismiss, so the list is updated even when the window is already
        // gone and the super call throws.
        FloatBallLifecycle.dialogs.remove(this);
        try {
            super.dismiss();
        } catch (Exception ignored) {
            // the window may already be gone with its activity
        }
    }

    public static class Builder {
        private final Context context;
        private final String layoutName;
        private final String tag;
        /**
         * Keyed by view id, so a second listener for the same id replaces the first.
         */
        private final SparseArray<View.OnClickListener> clicks = new SparseArray<>();
        /** pixels */
        public int width = ViewGroup.LayoutParams.WRAP_CONTENT;
        /** pixels */
        public int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /** style resource id; 0 means NullAnimationDialog */
        public int style;

        public Builder(Context context, String layoutName, String tag) {
            this.context = context;
            this.layoutName = layoutName;
            this.tag = tag;
        }

        /**
         * Only the width has a dp setter; height stays WRAP_CONTENT unless the public field is set
         * directly in pixels.
         */
        public Builder setWidth(int dp) {
            width = DensityUtil.dp2px(dp);
            return this;
        }

        public Builder addClickListener(int viewId, View.OnClickListener listener) {
            clicks.put(viewId, listener);
            return this;
        }

        public BaseDialog build() {
            // A style of 0 falls back to the NullAnimationDialog style, looked up by name.
            int theme = style != 0 ? style : ResourceUtil.getStyleId(context, "NullAnimationDialog");
            BaseDialog dialog = new BaseDialog(context, theme, tag);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, layoutName), null);
            dialog.setContentView(root);
            for (int i = 0; i < clicks.size(); i++) {
                // Id 0 and ids missing from the layout both give null and are skipped without
                // error.
                View view = clicks.keyAt(i) == 0 ? null : root.findViewById(clicks.keyAt(i));
                if (view != null) {
                    view.setOnClickListener(clicks.valueAt(i));
                }
            }
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // The transparent background leaves only the inflated layout visible.
                window.setLayout(width, height);
            }
            // Outside touches do nothing; Dialog.cancel goes through the overridden dismiss, so a
            // Back press still unlists the dialog.
            dialog.setCanceledOnTouchOutside(false);
            return dialog;
        }
    }
}
