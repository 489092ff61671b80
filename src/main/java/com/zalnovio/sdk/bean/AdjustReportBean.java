package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;

/**
 * The answer to an Adjust attribution report.
 */
public class AdjustReportBean extends BaseResponse {
    public DataBean data;

    public static class DataBean {
    }
}
