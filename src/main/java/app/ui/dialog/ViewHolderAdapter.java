/*
 * Base RecyclerView adapter that builds each view holder from a layout looked up by name at
 * runtime. onCreateViewHolder resolves getLayoutName() through ResourceUtil, inflates that layout
 * and hands the view to the subclass's createViewHolder.
 */
package app.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnovio.sdk.ui.view.recycler.RecyclerAdapter;
import com.zalnovio.sdk.util.ResourceUtil;

public abstract class ViewHolderAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerAdapter<T, F> {

    public ViewHolderAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public F onCreateViewHolder(ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        // attachToRoot is false because RecyclerView adds the item view itself, and the parent is
        // still passed so its layout params apply.
        return createViewHolder(LayoutInflater.from(context).inflate(ResourceUtil.getLayoutId(context, getLayoutName()), viewGroup, false));
    }

    public abstract F createViewHolder(View view);

    public abstract String getLayoutName();

}
