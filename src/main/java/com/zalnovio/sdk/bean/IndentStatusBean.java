package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;

/**
 * The state of an order: status not 0 means paid.
 */
public class IndentStatusBean extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public int status;
    }
}
