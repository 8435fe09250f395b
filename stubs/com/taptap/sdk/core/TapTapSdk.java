package com.taptap.sdk.core;

import android.content.Context;

/**
 * Stand-in for the TapTap SDK's entry point: it only keeps the options it was started with.
 */
public class TapTapSdk {

    private static TapTapSdkOptions options;

    public static void init(Context context, TapTapSdkOptions sdkOptions) {
        options = sdkOptions;
    }

    public static boolean IsInit() {
        return options != null;
    }
}
