package com.zalnovio.sdk.ui.view.recycler;

/** What a tap on a row does; tag tells which part of the row (0 = the row). */
public abstract class RecyclerItemCallback<T, F> {
    public void onItemClick(int position, T model, int tag, F holder) {
    }
}
