package com.taptap.sdk.review;

import android.util.Log;

/**
 * Stand-in for the TapTap review page: the request is written to the log.
 */
public class TapTapReview {

    public static void openReview() {
        Log.i("TapTapReview", "openReview: review page requested");
    }
}
