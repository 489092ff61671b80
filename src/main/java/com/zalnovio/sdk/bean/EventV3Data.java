package com.zalnovio.sdk.bean;

import java.util.List;
import java.util.Map;

/**
 * A batch of events as the v3 event upload sends it, with the user and device it comes from.
 */
public class EventV3Data {
    public String user_id;
    public String device_id;
    public String app_ver;
    public String sdk_ver;
    public long reg_time;
    public String ad_platform;
    public String ad_account_id;
    public String ad_plan_id;
    public String ad_creative_id;
    public String ad_material_id;
    public String ad_site;
    public List<EventsBean> events;

    public static class EventsBean {
        public String event_id;
        public long event_time;
        public String event_flag;
        public Map<String, Object> properties;
    }
}
