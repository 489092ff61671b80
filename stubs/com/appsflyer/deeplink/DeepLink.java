// Stand-in for the AppsFlyer SDK's DeepLink: the link's parameters, read from its click event.
package com.appsflyer.deeplink;

import org.json.JSONObject;

public class DeepLink {
    private final JSONObject clickEvent;

    public DeepLink(JSONObject clickEvent) {
        this.clickEvent = clickEvent;
    }

    public Boolean isDeferred() {
        return clickEvent.optBoolean("is_deferred");
    }

    public String getDeepLinkValue() {
        return getStringValue("deep_link_value");
    }

    public String getStringValue(String key) {
        return clickEvent.has(key) ? clickEvent.optString(key) : null;
    }

    @Override
    public String toString() {
        return clickEvent.toString();
    }
}
