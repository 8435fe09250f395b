package com.taptap.sdk.login;

/**
 * Stand-in for a signed-in TapTap account.
 */
public class TapTapAccount {

    private final String unionId;
    private final String accessToken;

    TapTapAccount(String unionId, String accessToken) {
        this.unionId = unionId;
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUnionId() {
        return unionId;
    }
}
