/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads;

import android.content.Context;

public class AdRequest {
    public boolean isTestDevice(Context context) {
        return false;
    }

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
