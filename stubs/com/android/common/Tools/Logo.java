package com.android.common.Tools;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Replacement for the common library's logo mask: a solid placeholder laid over the game's frame
 * until the game is ready.
 */
public class Logo {

    private static Logo instance;

    public static Logo getInstance() {
        if (instance == null) {
            instance = new Logo();
        }
        return instance;
    }

    View logoMask;

    public void Init(Context context, FrameLayout frameLayout, String logoName) {
        logoMask = new View(context);
        logoMask.setBackgroundColor(Color.rgb(20, 90, 60));
        frameLayout.addView(logoMask, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void CloseLogoMask() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (logoMask != null && logoMask.getParent() != null) {
                ((ViewGroup) logoMask.getParent()).removeView(logoMask);
            }
            logoMask = null;
        });
    }
}
