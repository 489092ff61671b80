package tracking;

import com.appsflyer.AppsFlyerConversionListener;
import com.zalnovio.sdk.util.Kits;
import com.zalnovio.sdk.util.LogTool;
import com.zalnovio.sdk.util.SPUtils;

import java.util.Map;

import app.tracking.DeepLinkState;

/**
 * AppsFlyer's install attribution. A first launch that came through an invite link keeps the invite id, as a
 * deep link does (DeepLinkHandler), and marks the deferred link as handled.
 */
public class ConversionListener implements AppsFlyerConversionListener {

    @Override
    public void onConversionDataSuccess(Map<String, Object> conversionData) {
        LogTool.d("AF conversion: " + conversionData);
        if (!Boolean.TRUE.equals(conversionData.get("is_first_launch"))) {
            return;
        }
        Object inviteId = conversionData.get("deep_link_sub2");
        if (!Kits.Empty.check(inviteId)) {
            SPUtils.save("aw_sdk_sp_af_invite_id", String.valueOf(inviteId));
            DeepLinkState.processed = true;
        }
    }

    @Override
    public void onConversionDataFail(String error) {
        LogTool.d("AF conversion failed: " + error);
    }

    @Override
    public void onAppOpenAttribution(Map<String, String> attributionData) {
        LogTool.d("AF app open attribution: " + attributionData);
    }

    @Override
    public void onAttributionFailure(String error) {
        LogTool.d("AF attribution failed: " + error);
    }
}
