/*
 * Holds the results of the network init: session id, statistics and user-centre URLs, the user
 * version, a switch value and the device id. Only setZenmelinIdSave also writes the id to the
 * preferences.
 */
package com.zenmelin.sdk.base.bean;

import com.zenmelin.sdk.base.LTBaseConstant;
import com.zenmelin.sdk.base.LTBaseDataCollector;
import com.zenmelin.sdk.base.utils.LTSDKSPUtil;

/**
 * Data of the network init: session, statistics and user-centre URLs, the layer's device id (ZenmelinId).
 */
public class LTInitDataInfo {
    private String sessionId;
    private String statisticsUrl;
    private String userCentreUrl;
    private String userCoreUrl;
    private String zenmelinId;
    private String userVersion;
    private String activateCodeSwitch;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    /**
     * The two user URLs have setters only, so this class can store them but never hands them back.
     */
    public void setUserCentreUrl(String userCentreUrl) {
        this.userCentreUrl = userCentreUrl;
    }

    public void setUserCoreUrl(String userCoreUrl) {
        this.userCoreUrl = userCoreUrl;
    }

    public String getZenmelinId() {
        return zenmelinId;
    }

    public void setZenmelinId(String zenmelinId) {
        this.zenmelinId = zenmelinId;
    }

    /** Sets the id and stores it in the preferences, where the next start reads it back. */
    public void setZenmelinIdSave(String zenmelinId) {
        // The field is set first, so the in-memory id is updated even if the preference write
        // below fails.
        this.zenmelinId = zenmelinId;
        // Needs LTBaseDataCollector to hold an activity already, because the preferences are
        // reached through that activity.
        LTSDKSPUtil.put(LTBaseDataCollector.getInstance().getmActivity(), LTBaseConstant.LT_SP_KEY_ZenmeLinID, zenmelinId);
    }

    public String getUserVersion() {
        return userVersion;
    }

    /**
     * Kept as a string and returned exactly as it was set, with no parsing into a boolean.
     */
    public String getActivateCodeSwitch() {
        return activateCodeSwitch;
    }
}
