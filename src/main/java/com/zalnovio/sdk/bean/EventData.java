package com.zalnovio.sdk.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * An event that the game or the SDK reports.
 */
public class EventData {

    public static class EventsBean {
        public String event;
        public Map<String, Object> properties = new HashMap<>();
    }
}
