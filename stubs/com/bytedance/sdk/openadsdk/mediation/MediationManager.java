package com.bytedance.sdk.openadsdk.mediation;

import android.util.Log;

/**
 * Stand-in for the mediation handle of a CSJ ad: destroy only releases the ad (logged).
 */
public class MediationManager {

    public void destroy() {
        Log.d("TTAdSdk", "ad destroyed");
    }
}
