package com.taptap.sdk.login;

/**
 * Stand-in for a signed-in TapTap account.
 */
public class TapTapAccount {

    private final String unionId;

    TapTapAccount(String unionId) {
        this.unionId = unionId;
    }

    public String getUnionId() {
        return unionId;
    }
}
