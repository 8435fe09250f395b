/*
 * Loads and shows ShengLiang full-screen video ads as interstitials across several unit ids. Each
 * AdsUnitsData carries its own state, moving from NotLoaded to Loading to Loaded, then to Show
 * while on screen and back to NotLoaded on close, when that unit is reloaded. A failed load
 * schedules one shared retry pass 30 seconds later, and ShowAd picks the loaded unit with the
 * highest eCPM. Loads, closes and rewards are reported through the AdShengLiang_AdsMgr singleton.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;

import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;

import java.util.List;

public class AdShengLiang_InterAd
{
    private static AdShengLiang_InterAd instance;

    public static AdShengLiang_InterAd getInstance()
    {
        if (instance == null)
        {
            instance = new AdShengLiang_InterAd();
        }
        return instance;
    }

    private String TAG = "AdsMgr_" + "AdShengLiang_InterAd";
    /**
     * Set by the first Init; later calls return at once, so the unit list, activity and
     * orientation stay fixed, and the queries below return null or false before it is set.
     */
    boolean isInit = false;

    List<AdsUnitsData> adsUnitsDatas;
    int orientation;
    Activity activity;

    public void Init(Activity activity, List<AdsUnitsData> adsUnitsDatas, int orientation)
    {
        if (isInit) return;
        this.activity = activity;
        this.adsUnitsDatas = adsUnitsDatas;
        this.orientation = orientation;
        isInit = true;

        Log.d(TAG, "Init");
        LoadAd();
    }


    /**
     * Tries every unit; the single-unit overload skips any unit not in NotLoaded, so a retry pass
     * only re-requests units that failed or were reset.
     */
    private void LoadAd()
    {
        for (int i = 0; i < adsUnitsDatas.size(); i++)
        {
            AdsUnitsData data = adsUnitsDatas.get(i);
            LoadAd(data);
        }
    }

    private void LoadAd(AdsUnitsData data)
    {
        if (data.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) return;
        Log.d(TAG, "LoadAd " + data.adUnitsId);

        // A reset unit may still hold its previous ad, whose mediation manager is destroyed before
        // the reference is cleared.
        if (data.adsDataObj != null)
        {
            TTFullScreenVideoAd ad = (TTFullScreenVideoAd) data.adsDataObj;
            ad.getMediationManager().destroy();
            data.adsDataObj = null;
        }

        // Marking Loading before the request makes overlapping passes skip this unit until a
        // callback settles it.
        data.adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
        String adUnitsId = data.adUnitsId;
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(adUnitsId)
                .setOrientation(orientation)  //设置横竖屏
                .build();
        TTAdSdk.getAdManager().createAdNative(activity).loadFullScreenVideoAd(adSlot,
        new TTAdNative.FullScreenVideoAdListener()
        {
            @Override
            public void onError(int code, String message)
            {
                Log.d(TAG, "onError:" + code + "_" + message);
                // Returns the unit to NotLoaded so the scheduled retry pass picks it up.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                StartHandler();
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad)
            {
                Log.d(TAG, "onFullScreenVideoAdLoad");
            }

            @Override
            public void onFullScreenVideoCached()
            {
                Log.d(TAG, "onFullScreenVideoCached1");
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad)
            {
                Log.d(TAG, "onFullScreenVideoCached2");
                // Loaded state plus the stored ad object make the unit eligible for
                // GetLoadedAdMaxRevenueData and ShowAd.
                data.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
                AdShengLiang_AdsMgr.getInstance().AdsLoaded(AdsUnitsType.Inter);
                data.adsDataObj = ad;
            }
        });
    }

    /**
     * Guards StartHandler so that at most one delayed retry is pending, however many units fail.
     */
    boolean isHandler = false;

    private void StartHandler()
    {
        if (!isHandler)
        {
            isHandler = true;
            // The Handler is bound to the calling thread's looper; after 30000 ms (30 s) it clears
            // the guard and runs a pass over all units.
            new Handler().postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    Log.d(TAG, "StartHandler");
                    isHandler = false;
                    LoadAd();
                }
            }, 30000);
        }
    }

    /**
     * Reset by each ShowAd, set by a click on the ad bar, and passed to the reward relay on close.
     */
    boolean isClick;

    /**
     * Shows the highest-eCPM loaded unit. The unit is marked Show before the UI-thread post, so
     * PD_AdIsShow turns true and no second ad is picked until close; true means the show was
     * posted, not that the ad appeared.
     */
    public boolean ShowAd()
    {
        Log.d(TAG, "ShowAd");
        isClick = false;
        AdsUnitsData data = GetLoadedAdMaxRevenueData();
        if (data != null)
        {
            if (data.adsDataObj != null)
            {
                data.adsUnitsLoadingType = AdsUnitsLoadingType.Show;
                TTFullScreenVideoAd interAd = (TTFullScreenVideoAd) data.adsDataObj;

                activity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        interAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener()
                        {
                            @Override
                            public void onAdVideoBarClick()
                            {
                                isClick = true;
                            }

                            @Override
                            public void onAdShow()
                            {
                            }

                            @Override
                            public void onAdClose()
                            {
                                AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                                Log.d(TAG, "onAdClose");
                                data.adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
                                LoadAd(data);
                                AdShengLiang_AdsMgr.getInstance().Reward(true, isClick);
                            }

                            @Override
                            public void onVideoComplete()
                            {
                            }

                            @Override
                            public void onSkippedVideo()
                            {
                            }
                        });
                        interAd.showFullScreenVideoAd(activity);
                    }
                });
                return true;
            }
            else
            {
                LoadAd(data);
            }
        }
        return false;
    }


    /**
     * Returns null while any unit is showing; otherwise the loaded unit with the highest eCPM,
     * keeping the earlier one on ties. Example: loaded units at 1.5 and 2.0 give the 2.0 unit, and
     * with none loaded the result is null.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData()
    {
        if (!isInit) return null;
        AdsUnitsData recorddata = null;
        for (int i = 0; i < adsUnitsDatas.size(); i++)
        {
            AdsUnitsData data = adsUnitsDatas.get(i);
            if (data.adsUnitsLoadingType == AdsUnitsLoadingType.Show)
            {
                return null;
            }
            if (data.adsUnitsLoadingType == AdsUnitsLoadingType.Loaded)
            {
                if (recorddata == null) recorddata = data;
                if (data.ecpm > recorddata.ecpm) recorddata = data;
            }

        }
        return recorddata;
    }

    /**
     * True when any unit is in the Show state, that is between ShowAd and the close callback.
     */
    public boolean PD_AdIsShow()
    {
        if (!isInit) return false;
        boolean isShow = false;
        for (int i = 0; i < adsUnitsDatas.size(); i++)
        {
            AdsUnitsData data = adsUnitsDatas.get(i);
            if (data.adsUnitsLoadingType == AdsUnitsLoadingType.Show)
            {
                isShow = true;
            }
        }
        return isShow;
    }
}
