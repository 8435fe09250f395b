package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/**
 * Stand-in for a CSJ full-screen (interstitial) video: showing it plays it through and closes it.
 */
public class TTFullScreenVideoAd {

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }

    private final MediationManager mediationManager = new MediationManager();
    private FullScreenVideoAdInteractionListener listener;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Ignores the activity and displays nothing, just firing show, complete and close; the CSJ SDK
     * plays a video on screen.
     */
    public void showFullScreenVideoAd(Activity activity) {
        FullScreenVideoAdInteractionListener target = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            target.onAdShow();
            target.onVideoComplete();
            target.onAdClose();
        });
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
