package com.android.HView;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;

import com.android.common.Tools.HttpClient;

/**
 * Replacement for the maker's H5 view manager: fetches an address list and shows its first
 * address in a WebView over the game, with a Close button that removes it.
 */
public class HViewMgr {

    private static HViewMgr instance;

    public static HViewMgr getInstance() {
        if (instance == null) {
            instance = new HViewMgr();
        }
        return instance;
    }

    public void Init(Activity activity, String url, String name) {
        HttpClient.getInstance().ToGet(url, (success, response) -> {
            if (!success) return;
            for (String line : response.split("\\r?\\n")) {
                String address = line.trim();
                if (address.isEmpty()) continue;
                if (URLUtil.isNetworkUrl(address)) activity.runOnUiThread(() -> Show(activity, address));
                return;
            }
        });
    }

    void Show(Activity activity, String address) {
        Log.i("HViewMgr", "Show: " + address);
        FrameLayout page = new FrameLayout(activity);
        WebView webView = new WebView(activity);
        webView.loadUrl(address);
        page.addView(webView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        Button close = new Button(activity);
        close.setText("Close");
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setOnClickListener(v -> ((ViewGroup) page.getParent()).removeView(page));
        page.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));

        activity.addContentView(page, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
