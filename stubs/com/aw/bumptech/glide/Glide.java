/*
 * Stand-in for the SDK's relocated copy of Glide (com.aw.bumptech.glide, not served here): with(..).load(id).into(view)
 * sets the drawable resource on the view.
 */
package com.aw.bumptech.glide;

import android.content.Context;
import android.widget.ImageView;

public class Glide {
    private int resourceId;

    public static Glide with(Context context) {
        return new Glide();
    }

    public Glide load(int resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    public void into(ImageView view) {
        if (resourceId != 0) view.setImageResource(resourceId);
    }
}
