/*
 * Holds Adjust's attribution of this install as plain public fields.
 */
package com.zalnovio.sdk.bean;

/**
 * Adjust's attribution of this install.
 */
public class AdjustData {
    public String adid;
    public String idfa;
    public String tracker_token;
    public String tracker_name;
    public String network;
    public String campaign;
    public String ad_group;
    public String creative;
    public String click_label;
    public String ad_id;
    public String cost_type;
    public String cost_currency;
    /**
     * A boxed Double, so it can stay null when no cost comes with the attribution.
     */
    public Double cost_amount;
}
