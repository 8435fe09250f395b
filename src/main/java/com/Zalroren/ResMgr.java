/*
 * Reads fixed TapTap and AdShengLiang settings from the app's string and integer resources through
 * a lazily created singleton.
 */
package com.Zalroren;

import android.app.Activity;

import com.solitaire.travel.camping.R;
import com.unity3d.player.UnityPlayer;

public class ResMgr {

    private static ResMgr instance;
    private String TAG;


    public static ResMgr getInstance() {
        if (instance == null) {
            // TAG is set only here, so it stays null on an instance built directly with the
            // constructor.
            instance = new ResMgr();
            instance.TAG = instance.getClass().getSimpleName();
        }
        return instance;
    }

    /**
     * Captured when the singleton is first built. Calling getInstance before Unity has a current
     * activity leaves this null, and every getter then throws.
     */
    Activity activity = UnityPlayer.currentActivity;

    ResMgr() {
    }

    public String GetTaptap_ClientId() {
        return activity.getString(R.string.taptap_clientId);
    }

    public String GetTaptap_ClientToken() {
        return activity.getString(R.string.taptap_clientToken);
    }


    public String GetAdShengLiang_AppId() {
        return activity.getString(R.string.AdShengLiang_AppId);
    }

    public String GetAdShengLiang_Open_Units_Json() {
        return activity.getString(R.string.AdShengLiang_Open_Units_Json);
    }

    public String GetAdShengLiang_Reward_Units_Json() {
        return activity.getString(R.string.AdShengLiang_Reward_Units_Json);
    }

    public String GetAdShengLiang_Inter_Units_Json() {
        return activity.getString(R.string.AdShengLiang_Inter_Units_Json);
    }


    public int GetAdShengLiang_Orientation() {
        return activity.getResources().getInteger(R.integer.AdShengLiang_Orientation);
    }
}
