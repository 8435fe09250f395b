package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;

/**
 * Stand-in for the Unity engine's host activity: it registers itself as the current activity and
 * shows the game's (empty) frame as its content.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayerForActivityOrService mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UnityPlayer.currentActivity = this;
        mUnityPlayer = new UnityPlayerForActivityOrService(this);
        setContentView(mUnityPlayer.getFrameLayout());
    }
}
