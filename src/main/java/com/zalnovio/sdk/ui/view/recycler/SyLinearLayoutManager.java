/*
 * A LinearLayoutManager that adds nothing; it passes orientation and reverse layout straight to
 * its parent.
 */
package com.zalnovio.sdk.ui.view.recycler;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

public class SyLinearLayoutManager extends LinearLayoutManager {
    public SyLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
