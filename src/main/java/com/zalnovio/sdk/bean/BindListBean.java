package com.zalnovio.sdk.bean;

import app.ui.dialog.BaseResponse;
import java.util.List;

/**
 * The platforms an account can bind, and whether each is bound.
 */
public class BindListBean extends BaseResponse {
    public List<DataBean> data;

    public static class DataBean {
        public String type;
        public int is_bind;
    }
}
