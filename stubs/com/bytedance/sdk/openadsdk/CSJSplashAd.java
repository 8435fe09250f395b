package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.mediation.MediationManager;

/**
 * Stand-in for a CSJ open (splash) ad: a solid placeholder with the word "AD" that closes itself
 * after a countdown once it is shown, unless it was destroyed first.
 */
public class CSJSplashAd {

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);

        void onSplashAdClick(CSJSplashAd ad);
    }

    static final int COUNTDOWN_MS = 3000;
    static final int CLOSE_BY_COUNTDOWN = 3;

    private final Context context;
    private final MediationManager mediationManager = new MediationManager();

    CSJSplashAd(Context context) {
        this.context = context;
    }

    public View getSplashView() {
        TextView view = new TextView(context);
        view.setText("AD");
        view.setTextSize(48);
        view.setTextColor(Color.WHITE);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.rgb(230, 120, 20));
        return view;
    }

    /**
     * Setting the listener here reports a show at once and a close after COUNTDOWN_MS, even if the
     * view is never attached; in the CSJ SDK it only registers callbacks.
     */
    public void setSplashAdListener(SplashAdListener listener) {
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(() -> listener.onSplashAdShow(this));
        handler.postDelayed(() -> {
            if (!mediationManager.isDestroyed()) listener.onSplashAdClose(this, CLOSE_BY_COUNTDOWN);
        }, COUNTDOWN_MS);
    }

    public MediationManager getMediationManager() {
        return mediationManager;
    }
}
