package com.ads.main.inf;

/**
 * Result of a shown ad: whether it was rewarded, and whether it was clicked.
 */
public interface AdsRewardCallback {

    void Reward(boolean isRewarded, boolean isClick);
}
