package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;
import java.util.List;

/**
 * The privacy, GDPR and registration pages.
 */
public class PrivacyAndRegBean extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String type;
        public String url;
    }
}
