package com.taptap.sdk.core;

import android.util.Log;

import org.json.JSONObject;

/**
 * Stand-in for the TapTap event upload: each event is written to the log (tag TapTapEvent).
 */
public class TapTapEvent {

    public static void logEvent(String name, JSONObject properties) {
        Log.i("TapTapEvent", name + " " + properties);
    }
}
