package app.auth.api;

import app.ui.dialog.BaseResponse;

/**
 * The server's answer to an order request: the SDK's order id.
 */
public class PayOrderBean extends BaseResponse {
    public DataBean data;

    public static class DataBean {
        public String order_id;
    }
}
