package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the CSJ ad SDK's entry point (the ad service is not rebuilt): start succeeds for
 * a config with an app id, later, on the main looper.
 */
public class TTAdSdk {

    public interface Callback {
        void success();

        void fail(int code, String msg);
    }

    private static TTAdConfig config;
    private static boolean ready;

    public static void init(Context context, TTAdConfig adConfig) {
        config = adConfig;
    }

    public static void start(Callback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (config == null || config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "app id is empty");
                return;
            }
            ready = true;
            callback.success();
        });
    }

    public static boolean isSdkReady() {
        return ready;
    }

    public static TTAdManager getAdManager() {
        return new TTAdManager();
    }
}
