package com.zalnovio.sdk.bean;

/**
 * An ad event (203): ad_type "0" rewarded, "1" banner, "2" interstitial; action_type click, show or close.
 */
public class AdReportData {
    public String ad_place;
    public String ad_id;
    public String ad_type;
    public String action_type;
    public String ad_platform;
    public int status;
    public String token;

    public void setToken(String token) {
        this.token = token;
    }
}
