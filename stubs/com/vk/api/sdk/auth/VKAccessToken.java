// Stand-in for the VK SDK's VKAccessToken: the token of a VK login.
package com.vk.api.sdk.auth;

public class VKAccessToken {
    private final String accessToken;

    public VKAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
