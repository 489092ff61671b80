/*
 * Receives the privacy and registration link list for PrivacyAgreementDialog. It writes each URL
 * into the dialog's matching href field by type and then reveals the link text of each non-empty
 * URL. A null response hides all three link texts, and errors go to handleError with true.
 */
package app.account.dialog;

import android.view.View;

import com.zalnovio.sdk.bean.PrivacyAndRegBean;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.ProgressDialogUtil;

import app.network.ApiError;
import app.ui.dialog.ApiErrorHandler;

public class PrivacyAndRegCallback extends ApiErrorHandler<PrivacyAndRegBean> {
    public final PrivacyAgreementDialog agreement;

    public PrivacyAndRegCallback(PrivacyAgreementDialog agreement) {
        this.agreement = agreement;
    }

    @Override
    public void onError(ApiError error) {
        handleError(error, true);
    }

    @Override
    public void onSuccess(PrivacyAndRegBean bean) {
        // Closes the progress dialog opened before the request in showDialog.
        ProgressDialogUtil.getInstance().close();
        if (bean != null) {
            for (PrivacyAndRegBean.DataBean item : bean.data) {
                // Types other than PRIVACY, GDPR and REG are ignored. If a type appears twice, the
                // later URL wins.
                switch (item.type) {
                    case "PRIVACY":
                        agreement.privacyHref = item.url;
                        break;
                    case "GDPR":
                        agreement.gdprHref = item.url;
                        break;
                    case "REG":
                        agreement.registHref = item.url;
                        break;
                }

            }

            // These checks only ever set VISIBLE. A link whose URL stays empty keeps whatever
            // visibility the layout gave it.
            if (!Kits.Empty.check(agreement.gdprHref)) {
                agreement.agreeByGDPR.setVisibility(View.VISIBLE);
            }
            if (!Kits.Empty.check(agreement.privacyHref)) {
                agreement.privacyText.setVisibility(View.VISIBLE);
            }
            if (!Kits.Empty.check(agreement.registHref)) {
                agreement.registText.setVisibility(View.VISIBLE);
            }
        } else {
            agreement.agreeByGDPR.setVisibility(View.GONE);
            agreement.privacyText.setVisibility(View.GONE);
            agreement.registText.setVisibility(View.GONE);
        }
    }
}
