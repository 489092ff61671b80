/*
 * Stand-in for androidx.recyclerview's RecyclerView (not served here): a vertical LinearLayout that creates and binds
 * one row per item whenever its adapter is set or notifies a change. No recycling or scrolling.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class RecyclerView extends LinearLayout {
    private Adapter<?> adapter;

    public RecyclerView(Context context) {
        this(context, null);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setLayoutManager(LayoutManager layout) {
        if (layout instanceof LinearLayoutManager) setOrientation(((LinearLayoutManager) layout).orientation);
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) this.adapter.recyclerView = null;
        this.adapter = adapter;
        if (adapter != null) adapter.recyclerView = this;
        // Rows are built at once on setAdapter, whereas the real RecyclerView creates them only
        // during layout, and only those that fit.
        rebuild();
    }

    private void rebuild() {
        removeAllViews();
        if (adapter == null) return;
        for (int i = 0; i < adapter.getItemCount(); i++) addView(adapter.createAndBind(this, i));
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.rebuild();
        }

        private View createAndBind(ViewGroup parent, int position) {
            // The view type is always 0 in this stub, while the real RecyclerView passes the
            // adapter's getItemViewType for each position.
            VH holder = onCreateViewHolder(parent, 0);
            onBindViewHolder(holder, position);
            return holder.itemView;
        }
    }
}
