package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer (the engine is not rebuilt). It holds the host
 * activity and logs each message sent to the game instead of delivering it to a scene.
 */
public class UnityPlayer {

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        Log.i("Unity", gameObject + " " + method + " " + arg);
    }
}
