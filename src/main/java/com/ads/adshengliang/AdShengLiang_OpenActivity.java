/*
 * Hosts an open ad: onCreate adds a full-screen transparent FrameLayout to the window and hands it
 * with this activity to the AdShengLiang_OpenAd singleton, and onDestroy notifies that singleton
 * before the base teardown.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class AdShengLiang_OpenActivity extends Activity
{
    Activity activity;
    private FrameLayout fl;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        activity = this;

        fl = new FrameLayout(this);
        fl.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        fl.setBackgroundColor(Color.TRANSPARENT);
        // Added with addContentView, so the container sits over the window without a layout
        // resource.
        activity.getWindow().addContentView(fl, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        AdShengLiang_OpenAd.getInstance().ShowOpenAd(activity, fl);
    }

    @Override
    protected void onDestroy()
    {
        AdShengLiang_OpenAd.getInstance().OpenActivityDestroy(activity);
        super.onDestroy();
    }

}
