package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;
import java.util.HashMap;
import java.util.List;

/**
 * The subscription orders of the user.
 */
public class SubsIndentStatusBean extends BaseResponse {
    public List<DataBean> data;

    /** One subscription order, kept as the server gives it. */
    public static class DataBean extends HashMap<String, Object> {
    }
}
