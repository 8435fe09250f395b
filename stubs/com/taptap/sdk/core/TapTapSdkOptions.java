package com.taptap.sdk.core;

/**
 * Stand-in for the TapTap SDK's init options (the sign-in service is not rebuilt).
 */
public class TapTapSdkOptions {

    public final String clientId;
    public final String clientToken;
    public final int region;
    boolean enableLog;

    public TapTapSdkOptions(String clientId, String clientToken, int region) {
        this.clientId = clientId;
        this.clientToken = clientToken;
        this.region = region;
    }

    public void setEnableLog(boolean enableLog) {
        this.enableLog = enableLog;
    }
}
