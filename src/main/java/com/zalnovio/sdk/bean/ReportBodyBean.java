package com.zalnovio.sdk.bean;

/**
 * A report whose data is a JSON string.
 */
public class ReportBodyBean extends BaseSocketToHttpBean {
    public String data;

    public ReportBodyBean() {
    }

    public ReportBodyBean(String data) {
        this.data = data;
    }
}
