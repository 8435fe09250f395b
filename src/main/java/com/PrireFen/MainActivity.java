/*
 * Hosts the Unity player and hands its lifecycle hooks to the AndroidMgr singleton, which does all
 * the native setup.
 */
package com.PrireFen;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.PrireFen.Mgr.AndroidMgr;
import com.unity3d.player.UnityPlayerActivity;
import com.unity3d.player.UnityPlayerForActivityOrService;

public class MainActivity extends UnityPlayerActivity {

    UnityPlayerForActivityOrService mainUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept so that AndroidMgr.OnInit can read the player's context and frame layout through
        // getUnityPlayer.
        mainUnityPlayer = mUnityPlayer;
        // Must follow super.onCreate, which creates the player this call reads.
        AndroidMgr.getInstance().OnInit(this);
    }

    public UnityPlayerForActivityOrService getUnityPlayer() {
        return mainUnityPlayer;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // AndroidMgr sees the key first, and the default handling still runs afterwards.
        AndroidMgr.getInstance().OnKeyDown(keyCode, event);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        AndroidMgr.getInstance().onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

}
