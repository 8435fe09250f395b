package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/**
 * Stand-in for a CSJ reward video: showing it plays it through to the reward and closes it.
 */
public class TTRewardVideoAd {

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg);

        void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo);

        void onSkippedVideo();
    }

    private final MediationManager mediationManager = new MediationManager();
    private RewardAdInteractionListener listener;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity, displays nothing and always grants the reward before close; the CSJ
     * SDK plays the video on screen first.
     */
    public void showRewardVideoAd(Activity activity) {
        RewardAdInteractionListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            target.onAdShow();
            target.onVideoComplete();
            target.onRewardVerify(true, 1, "reward", 0, "");
            target.onRewardArrived(true, 0, new Bundle());
            target.onAdClose();
        });
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
