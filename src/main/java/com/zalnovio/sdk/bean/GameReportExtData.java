package com.zalnovio.sdk.bean;

import java.util.Map;

/**
 * The event that a role report's ext may carry.
 */
public class GameReportExtData {
    public String event_name;
    public Map<String, Object> event_properties;
}
