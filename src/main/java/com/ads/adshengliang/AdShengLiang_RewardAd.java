/*
 * Loads rewarded videos for a list of ad units through the TTAdSdk, with each unit moving through
 * NotLoaded, Loading, Loaded and Show in its AdsUnitsData entry. A unit counts as Loaded only when
 * its video is cached, and the manager is told through AdsLoaded. ShowAd picks the loaded unit
 * with the highest ecpm and, on the UI thread, attaches a listener and plays the video. On close
 * the listener reports the dismissal and reloads the unit. The reward is reported with a flag for
 * whether the bar was clicked. Load errors and video errors post a single 30-second retry over
 * every unit.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;

import java.util.List;

public class AdShengLiang_RewardAd {
    private String TAG = "AdsMgr_"+"AdShengLiang_RewardAd";
    private static AdShengLiang_RewardAd instance=null;
    public static AdShengLiang_RewardAd getInstance(){
        if(instance==null){
            instance=new AdShengLiang_RewardAd();
        }
        return instance;
    }

    Activity activity;
    int orientation;
    /**
     * Stays null until Init, so the loading methods rely on Init having run. The lookups guard
     * this with isInit.
     */
    List<AdsUnitsData> adsUnitsDatas;
    boolean isInit=false;
    boolean isHandler = false;
    public void Init(Activity activity,List<AdsUnitsData> adsUnitsDatas,int orientation){
        // Runs once. Later calls are ignored.
        if(isInit)return;
        this.activity=activity;
        this.adsUnitsDatas=adsUnitsDatas;
        this.orientation=orientation;
        isInit=true;

        Log.d(TAG,"Init");

        LoadAd();
    }

    private void LoadAd() {
        for (int i = 0; i < adsUnitsDatas.size(); i++) {
            LoadAd(adsUnitsDatas.get(i));
        }
    }

    private void LoadAd(final AdsUnitsData adsUnitsData) {
        // Only NotLoaded units are requested, so the close and error paths reset the state before
        // asking for a reload.
        if(adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) return;
        Log.d(TAG,"LoadAd "+adsUnitsData.adUnitsId);

        // Destroys the previous video's mediation resources before the slot is reused.
        if(adsUnitsData.adsDataObj!=null){
            TTRewardVideoAd ad=(TTRewardVideoAd)adsUnitsData.adsDataObj;
            if (ad != null && ad.getMediationManager() != null) {
                ad.getMediationManager().destroy();
            }
            adsUnitsData.adsDataObj=null;
        }
        // Marked Loading before the request so an overlapping retry skips this unit.
        adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.Loading;
        String id=adsUnitsData.adUnitsId;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setOrientation(orientation)
                .build();

        TTAdSdk.getAdManager().createAdNative(activity).loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG,"onError:"+code+"_"+message);

                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;

                StartHandler();
            }

            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG,"onRewardVideoAdLoad");
            }

            @Override
            public void onRewardVideoCached() {
                // This overload gets no ad object, so it only logs. The overload below stores the
                // ad.
                Log.d(TAG,"onRewardVideoCached1");
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                Log.d(TAG,"onRewardVideoCached2");

                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.Loaded;
                AdShengLiang_AdsMgr.getInstance().AdsLoaded(AdsUnitsType.Reward);
                adsUnitsData.adsDataObj=ttRewardVideoAd;
            }
        });
    }


    // Retries loading all ad units after 30 seconds, at most one pending retry at a time
    private void StartHandler(){
        if(!isHandler){
            isHandler=true;
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(TAG,"StartHandler");
                    isHandler=false;
                    LoadAd();
                }
            },30000);
        }
    }


    /**
     * Reset at the start of each ShowAd and set by a bar click. It is then passed along with the
     * reward.
     */
    boolean isClick;
    public boolean ShowAd() {
        Log.d(TAG,"ShowAd");

        isClick=false;
        final AdsUnitsData adsUnitsData=GetLoadedAdMaxRevenueData();
        if(adsUnitsData!=null){
            if (adsUnitsData.adsDataObj != null) {
                // The state change, listener and play call run on the UI thread, so ShowAd returns
                // true before the video is actually on screen.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.Show;

                        TTRewardVideoAd rewardVideoAd=(TTRewardVideoAd)adsUnitsData.adsDataObj;
                        rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                            @Override
                            public void onAdShow() {
                            }

                            @Override
                            public void onAdVideoBarClick() {
                                isClick = true;
                                Log.d(TAG, "onAdVideoBarClick");
                            }

                            @Override
                            public void onAdClose() {
                                // Reports the dismissal and starts loading the next video for this
                                // unit. The reward is not reported here.
                                AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                                Log.d(TAG, "onAdClose");

                                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
                                LoadAd(adsUnitsData);
                            }

                            @Override
                            public void onVideoComplete() {

                            }

                            @Override
                            public void onVideoError() {
                                Log.d(TAG, "onVideoError");

                                // Unlike on close, there is no immediate reload. The unit waits
                                // for the shared 30-second retry, and the old ad object is
                                // destroyed when that load begins.
                                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;

                                StartHandler();
                            }

                            @Override
                            public void onRewardVerify(boolean b, int i, String s, int i1, String s1) {

                            }

                            @Override
                            public void onRewardArrived(boolean isRewardValid, int i, Bundle bundle) {
                                // The reward is reported when the SDK delivers it, separately from
                                // onAdClose, and is earned only when the SDK marks it valid.
                                AdShengLiang_AdsMgr.getInstance().Reward(isRewardValid,isClick);
                            }

                            @Override
                            public void onSkippedVideo() {

                            }
                        });
                        rewardVideoAd.showRewardVideoAd(activity);
                    }
                });
                return true;
            }else {
                LoadAd(adsUnitsData);
            }
        }
        return false;
    }
    /**
     * Returns the Loaded unit with the highest ecpm, and the earlier unit wins a tie. For example,
     * with ecpm 3, 7, 7 it returns the second. Any unit in Show makes the result null.
     */
    public AdsUnitsData GetLoadedAdMaxRevenueData(){
        if(!isInit) return null;
        AdsUnitsData returnData=null;
        for (int i = 0; i < adsUnitsDatas.size(); i++) {
            AdsUnitsData adsUnitsData=adsUnitsDatas.get(i);
            if(adsUnitsData.adsUnitsLoadingType==AdsUnitsLoadingType.Show) return null;
            if(adsUnitsData.adsUnitsLoadingType==AdsUnitsLoadingType.Loaded
                    &&(returnData==null||adsUnitsData.ecpm>returnData.ecpm)){
                returnData=adsUnitsData;
            }
        }
        return returnData;
    }

    /**
     * True while any unit is in Show, meaning from the UI-thread show step until close or a video
     * error.
     */
    public boolean PD_AdIsShow(){
        if(!isInit) return false;
        for (int i = 0; i < adsUnitsDatas.size(); i++) {
            AdsUnitsData adsUnitsData=adsUnitsDatas.get(i);
            if(adsUnitsData.adsUnitsLoadingType==AdsUnitsLoadingType.Show) return true;
        }
        return false;
    }
}
