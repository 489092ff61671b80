package com.zalnovio.sdk.bean;

/**
 * One purchase as the game asks for it, with the SDK's order once the server has made it.
 */
public class PayData {
    public String product_id;
    public String product_name;
    public int product_num;
    public double amount;
    public String amount_unit;
    public double amount_usd;
    public String ext;
    public String orderType;
    public String basePlanId = "";
    public String notify_url;
    public String orderNum;
    public String site_uid;
    private String payType;
    private String sdkOrderId;

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getSdkOrderId() {
        return sdkOrderId;
    }

    public void setSdkOrderId(String sdkOrderId) {
        this.sdkOrderId = sdkOrderId;
    }
}
