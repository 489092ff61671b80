package app.auth.api;

import com.zalnovio.sdk.bean.PayData;

import app.account.api.SdkBridge;
import app.billing.GooglePayHelper;
import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;

/**
 * The server's answer to an order request: the order goes on to the payment of its type with the
 * server's order id; a failed request is a failed payment.
 */
public class PayResultCallback extends ApiErrorHandler<PayOrderBean> {
    private final PayData payData;
    private final String payType;

    public PayResultCallback(PayData payData, String payType) {
        this.payData = payData;
        this.payType = payType;
    }

    @Override
    public void onSuccess(PayOrderBean response) {
        super.onSuccess(response);
        payData.setPayType(payType);
        payData.setSdkOrderId(response.data == null ? null : response.data.order_id);
        if ("PAY_GOOGLE".equals(payType)) {
            GooglePayHelper.startPay(payData);
        }
    }

    @Override
    public void onError(ApiError error) {
        handleError(error, true);
        SdkBridge.notifyPayFail(payData.orderNum, "", payType, error.getMessage());
    }
}
