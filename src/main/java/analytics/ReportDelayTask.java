package analytics;

import com.zalnovio.sdk.util.SPUtils;

import app.auth.api.ReportManager;

/**
 * Runs 3 s after a purchase: uploads the cached events, the purchase's among them.
 */
public class ReportDelayTask implements Runnable {

    @Override
    public void run() {
        ReportManager.uploadTemporaryEvents(SPUtils.getSdkConfig());
    }
}
