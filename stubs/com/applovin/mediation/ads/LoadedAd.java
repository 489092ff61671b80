/* Stand-in for AppLovin MAX (com.applovin.*): only the members this SDK calls. */
package com.applovin.mediation.ads;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.AppLovinSdk;

/** A filled ad of the stand-in (the MaxAd that listeners get), and the no-fill error. */
final class LoadedAd implements MaxAd {
    private final String adUnitId;
    private final MaxAdFormat format;
    private final AppLovinSdk.Fill fill;
    String placement;

    LoadedAd(String adUnitId, MaxAdFormat format, AppLovinSdk.Fill fill) {
        this.adUnitId = adUnitId;
        this.format = format;
        this.fill = fill;
    }

    /** The ad for one load of this unit, or null for no fill. */
    static LoadedAd take(String adUnitId, MaxAdFormat format) {
        AppLovinSdk.Fill fill = AppLovinSdk.takeFill(adUnitId);
        return fill == null ? null : new LoadedAd(adUnitId, format, fill);
    }

    @Override
    public String getNetworkName() {
        return fill.networkName;
    }

    @Override
    public double getRevenue() {
        return fill.revenue;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getPlacement() {
        return placement;
    }

    @Override
    public MaxAdFormat getFormat() {
        return format;
    }

    /** MAX's error 204: no ad to serve. */
    public static final class NoFill implements MaxError {
        @Override
        public int getCode() {
            return 204;
        }

        @Override
        public String getMessage() {
            return "No Fill";
        }

        @Override
        public String toString() {
            return "MaxError{code=204, message=No Fill}";
        }
    }
}
