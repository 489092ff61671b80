/*
 * Handles AppsFlyer deep-link results. A not-found status just returns, and an error status is
 * saved as an "invite_deeplink_error_af" event through SPUtils. A found link has its
 * deep_link_sub2 value stored under "aw_sdk_sp_af_invite_id" as the invite id. The static flag
 * DeepLinkState.processed links successive calls, so a deferred link that arrives after one was
 * already handled is skipped once.
 */
package app.tracking;

import androidx.annotation.NonNull;

import com.appsflyer.deeplink.DeepLink;
import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;
import com.zalnovio.sdk.bean.EventData;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * @Describe 深度链接
 */
public final class DeepLinkHandler implements DeepLinkListener {

    @Override
    public void onDeepLinking(@NonNull final DeepLinkResult deepLinkResult) {
        LogTool.d("subscribeForDeepLink");
        DeepLinkResult.Status dlStatus = deepLinkResult.getStatus();
        if (dlStatus == DeepLinkResult.Status.FOUND) {
            LogTool.d( "Deep link found");
        }else if (dlStatus == DeepLinkResult.Status.NOT_FOUND) {
            LogTool.d("Deep link not found");
            return;
        }else {
            // Error
            DeepLinkResult.Error dlError = deepLinkResult.getError();
            LogTool.d("There was an error getting Deep Link data: " + dlError.toString());

            EventData.EventsBean errorEventsBean = new EventData.EventsBean();
            errorEventsBean.event = "invite_deeplink_error_af";
            final Map  customProps = new HashMap<String, Object>();
            customProps.put("af_failed_eventname", "af getting Deep Link error");
            // error_code holds the status enum itself, which in this branch is any status that is
            // neither FOUND nor NOT_FOUND.
            customProps.put("error_code", deepLinkResult.getStatus());
            customProps.put("error_info", dlError.toString());
            errorEventsBean.properties = customProps;
            SPUtils.saveEventData(errorEventsBean);
            return;
        }

        // Deep link found
        DeepLink deepLinkObj = deepLinkResult.getDeepLink();
        // Deep link object can arrive in two states:
        // 1. Non-deferred deep link (the link user clicks, and arrives)
        // 2. Deferred deep link (For example, when user return from the store after clicking the link)
        if(deepLinkObj.isDeferred()) {
            LogTool.d( "This is a deferred deep link");
            // Trace: a first deferred link finds the flag false, is read, and sets the flag to
            // true. A following deferred link finds it true, clears it and returns, so the one
            // after that is read again. A direct link also sets the flag, so a deferred link right
            // after it is skipped.
            if(DeepLinkState.processed) {
                LogTool.d("Deferred deep link was already processed by GCD. This iteration can be skipped.");
                DeepLinkState.processed = false; // reset for further iterations
                return;
            }
        } else {
            LogTool.d("This is a direct deep link");
        }
        // read the DeepLink data object
        try {
            LogTool.d("The DeepLink data is: " + deepLinkObj.toString());
            //读取深度链接的推荐码
            String  deeplinkValueStr = deepLinkObj.getDeepLinkValue();
            String  deeplinkSub1  = deepLinkObj.getStringValue("deep_link_sub1");
            String  deeplinkSub2  = deepLinkObj.getStringValue("deep_link_sub2");
            // An empty or missing sub2 saves nothing, so any invite id saved earlier is not
            // overwritten.
            if (!Kits.Empty.check(deeplinkSub2)) {
                SPUtils.save("aw_sdk_sp_af_invite_id",deeplinkSub2);
            }
            DeepLinkState.processed = true;
        } catch (Exception e) {
            LogTool.d( "There's been an error: " + e.toString());
        }
    }

}
