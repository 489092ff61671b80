/* Stand-in for Google Mobile Ads (com.google.android.gms.ads): only the members this SDK calls. */
package com.google.android.gms.ads;

/** The response of one filled load: served by the Google network itself, so no mediation adapter. */
public class ResponseInfo {
    private final AdapterResponseInfo adapter;
    final long valueMicros;
    final String currencyCode;

    ResponseInfo(String adSourceName, long valueMicros, String currencyCode) {
        this.adapter = new AdapterResponseInfo(adSourceName);
        this.valueMicros = valueMicros;
        this.currencyCode = currencyCode;
    }

    public String getMediationAdapterClassName() {
        return null;
    }

    public AdapterResponseInfo getLoadedAdapterResponseInfo() {
        return adapter;
    }

    /** For the stand-in's ad classes: what one impression of this ad earns. */
    public AdValue paidValue() {
        return new AdValue(AdValue.PrecisionType.PRECISE, currencyCode, valueMicros);
    }
}
