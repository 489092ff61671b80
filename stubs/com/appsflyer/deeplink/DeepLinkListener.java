// Stand-in for the AppsFlyer SDK's DeepLinkListener.
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
