package com.unity3d.player;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Stand-in for the Unity engine's player view: a plain FrameLayout where the game would render.
 */
public class UnityPlayerForActivityOrService {

    private final Context context;
    private final FrameLayout frameLayout;

    public UnityPlayerForActivityOrService(Context context) {
        this.context = context;
        frameLayout = new FrameLayout(context);
    }

    public Context getContext() {
        return context;
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }
}
