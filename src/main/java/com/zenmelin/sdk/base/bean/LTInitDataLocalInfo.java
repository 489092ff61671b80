/*
 * Holds the values read from the local config file: init URLs, service and channel ids, locale,
 * statistics and billing URLs and prompt settings. Several fields have only setters, so they are
 * written here but never read back through this class.
 */
package com.zenmelin.sdk.base.bean;

/**
 * The values of assets/ltgame.cfg (serviceId and channelId may be replaced by the game's init call).
 */
public class LTInitDataLocalInfo {
    /**
     * Starts as a one-element array holding "", so getInitUrl()[0] never goes out of bounds.
     */
    private String[] initUrl = {""};
    private String serviceId;
    private String channelId;
    private String channelName;
    private String deviceGroupId;
    private String localeId;
    private String statisticsUrl;
    private String gscUrl;
    private String opid;
    private String promptNotistyle;
    /**
     * A primitive long, so it is 0 until it is set, never null.
     */
    private long promptNotiDelayed;
    private String prePrivacyUrl;
    private String initBillingUrl;

    /** Never empty: at least one (empty) entry. */
    public String[] getInitUrl() {
        return initUrl;
    }

    public void setInitUrl(String[] initUrl) {
        // null or {} both become {""}, while {"a","b"} is stored as given, so the array always
        // keeps at least one element.
        this.initUrl = initUrl == null || initUrl.length == 0 ? new String[]{""} : initUrl;
    }

    public String getServiceId() {
        return serviceId;
    }

    public void setServiceId(String serviceId) {
        this.serviceId = serviceId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    /**
     * The channel name, prompt style and pre-privacy URL have setters but no getters in this
     * class.
     */
    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public String getDeviceGroupId() {
        return deviceGroupId;
    }

    public void setDeviceGroupId(String deviceGroupId) {
        this.deviceGroupId = deviceGroupId;
    }

    public String getLocaleId() {
        return localeId;
    }

    public void setLocaleId(String localeId) {
        this.localeId = localeId;
    }

    public String getStatisticsUrl() {
        return statisticsUrl;
    }

    public void setStatisticsUrl(String statisticsUrl) {
        this.statisticsUrl = statisticsUrl;
    }

    public String getGscUrl() {
        return gscUrl;
    }

    public void setGscUrl(String gscUrl) {
        this.gscUrl = gscUrl;
    }

    public String getOpid() {
        return opid;
    }

    public void setOpid(String opid) {
        this.opid = opid;
    }

    public void setPromptNotistyle(String promptNotistyle) {
        this.promptNotistyle = promptNotistyle;
    }

    public void setPromptNotiDelayed(long promptNotiDelayed) {
        this.promptNotiDelayed = promptNotiDelayed;
    }

    public void setPrePrivacyUrl(String prePrivacyUrl) {
        this.prePrivacyUrl = prePrivacyUrl;
    }

    public String getInitBillingUrl() {
        return initBillingUrl;
    }

    public void setInitBillingUrl(String initBillingUrl) {
        this.initBillingUrl = initBillingUrl;
    }
}
