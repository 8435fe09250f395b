package com.bytedance.sdk.openadsdk.mediation;

import android.util.Log;

/**
 * Stand-in for the mediation handle of a CSJ ad: destroy releases the ad (logged), which then
 * reports nothing more.
 */
public class MediationManager {

    private boolean destroyed;

    public void destroy() {
        destroyed = true;
        Log.d("TTAdSdk", "ad destroyed");
    }

    public boolean isDestroyed() {
        return destroyed;
    }
}
