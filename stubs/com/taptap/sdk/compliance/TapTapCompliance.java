package com.taptap.sdk.compliance;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.Collections;

/**
 * Stand-in for TapTap compliance (the service is not rebuilt): startup passes every user (500),
 * exit reports 1000. Results arrive later, on the main looper.
 */
public class TapTapCompliance {

    private static TapTapComplianceCallback callback;

    public static void registerComplianceCallback(TapTapComplianceCallback complianceCallback) {
        callback = complianceCallback;
    }

    public static void startup(Activity activity, String userId) {
        Report(500);
    }

    public static void exit() {
        Report(1000);
    }

    private static void Report(int code) {
        TapTapComplianceCallback target = callback;
        if (target != null) {
            new Handler(Looper.getMainLooper()).post(() -> target.onComplianceResult(code, Collections.emptyMap()));
        }
    }
}
