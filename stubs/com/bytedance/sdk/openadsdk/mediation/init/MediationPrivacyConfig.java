package com.bytedance.sdk.openadsdk.mediation.init;

/**
 * Stand-in for the CSJ mediation privacy settings: no personal ads limit, no programmatic
 * recommendation.
 */
public class MediationPrivacyConfig {

    public boolean isLimitPersonalAds() {
        return false;
    }

    public boolean isProgrammaticRecommend() {
        return false;
    }
}
