/*
 * Abstract base for lists: subclasses create and bind the rows, reading them from data and
 * reporting taps through recItemClick.
 */
package com.zalnovio.sdk.ui.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over data, with a row-click callback. */
public abstract class RecyclerAdapter<T, F extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<F> {
    protected Context context;
    protected List<T> data = new ArrayList<>();
    protected RecyclerItemCallback<T, F> recItemClick;

    public RecyclerAdapter(Context context) {
        this.context = context;
    }

    /** Replaces the rows. */
    public void setData(List<T> list) {
        // Copies the list, so later changes to the caller's list do not reach the rows; null gives
        // no rows.
        data = list == null ? new ArrayList<>() : new ArrayList<>(list);
        notifyDataSetChanged();
    }

    /** Appends rows. */
    public void addData(List<T> list) {
        // Appends to the adapter's own copy; null adds nothing but still refreshes.
        if (list != null) data.addAll(list);
        notifyDataSetChanged();
    }

    public void setRecItemClick(RecyclerItemCallback<T, F> recItemClick) {
        this.recItemClick = recItemClick;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
