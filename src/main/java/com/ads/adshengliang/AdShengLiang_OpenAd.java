/*
 * Loads full-screen splash ads for a list of ad units through the TTAdSdk, keeping each unit's ad
 * object and state (NotLoaded, Loading, Loaded, Show) in its AdsUnitsData entry. Init must run
 * first; until then the lookups return null or false. ShowAd picks the loaded unit with the
 * highest ecpm and starts AdShengLiang_OpenActivity. ShowOpenAd then receives an activity and a
 * FrameLayout, puts the splash view into the layout and marks the unit Show. Closing the ad, or
 * destroying that activity early, reports the dismissal, reloads the unit and finishes the
 * activity. Failed loads or renders post a single 30-second retry that covers every unit.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CSJAdError;
import com.bytedance.sdk.openadsdk.CSJSplashAd;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;

import java.util.ArrayList;
import java.util.List;

public class AdShengLiang_OpenAd {
    private String TAG = "AdsMgr_"+"AdShengLiang_OpenAd";
    private static AdShengLiang_OpenAd instance=null;
    /**
     * Lazily created on first call, so all callers share one instance and one set of ad state.
     */
    public static AdShengLiang_OpenAd getInstance(){
        if(instance==null){
            instance=new AdShengLiang_OpenAd();
        }
        return instance;
    }

    Activity activity;
    int orientation;
    /**
     * After Init this is the caller's list itself, not a copy, and Reinit changes its entries in
     * place.
     */
    List<AdsUnitsData> adsUnitsDatas = new ArrayList<AdsUnitsData>();
    boolean isInit=false;
    /**
     * True while a retry is posted, so repeated failures during those 30 seconds add no further
     * retries.
     */
    boolean isHandler = false;
    public void Init(Activity activity,List<AdsUnitsData> adsUnitsDatas,int orientation){
        // Init runs once. Later calls, even with a different list, are ignored, and Reinit is the
        // way to change ids and ecpm.
        if(isInit)return;
        this.activity=activity;
        this.adsUnitsDatas=adsUnitsDatas;
        this.orientation=orientation;
        isInit=true;
        Log.d(TAG,"Init");

        // The activity field is set before this call because each request uses it for the screen
        // size and createAdNative.
        LoadAd();

        isShowActivity=false;
    }

    /**
     * Merges by index. The list is padded with nulls up to the input's length, existing entries
     * take the new id and ecpm but keep their state and loaded ad, and null slots take the input
     * object itself. For example, with 2 entries and an input of 3, the third slot becomes the
     * input's third object. Entries past the input's length are left as they are. No load is
     * started here.
     */
    public void Reinit(List<AdsUnitsData> adsUnitsDatas){
        Log.d(TAG,"Reinit");

        if(adsUnitsDatas!=null){
            while (this.adsUnitsDatas.size()<adsUnitsDatas.size()) {
                this.adsUnitsDatas.add(null);
            }
            for (int i = 0; i <adsUnitsDatas.size() ; i++) {
                AdsUnitsData inputAdsUnitsData=adsUnitsDatas.get(i);
                AdsUnitsData myAdsUnitsData=this.adsUnitsDatas.get(i);
                if(myAdsUnitsData!=null){
                    myAdsUnitsData.adUnitsId=inputAdsUnitsData.adUnitsId;
                    myAdsUnitsData.ecpm=inputAdsUnitsData.ecpm;
                }else {
                    this.adsUnitsDatas.set(i,inputAdsUnitsData);
                }
            }
        }
    }

    /**
     * Keeps a second ShowAd from starting the activity again. Only HideActivity clears it.
     */
    boolean isShowActivity=false;
    void ShowActivity(){
        if(isShowActivity)return;
        Log.d(TAG,"ShowActivity");
        Intent intent = new Intent(activity, AdShengLiang_OpenActivity.class);
        // REORDER_TO_FRONT brings an existing instance of the activity to the front instead of
        // stacking a new one.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
        isShowActivity=true;
    }
    void HideActivity(){
        if(isShowActivity){
            Log.d(TAG,"HideActivity");
            // openActivity can still be null if ShowOpenAd has not run yet. The flag is cleared
            // either way, so a later ShowAd can start the activity again.
            if(openActivity!=null){
                openActivity.finish();
            }
            openActivity=null;
            isShowActivity=false;
        }
    }

    private void LoadAd() {
        for (int i = 0; i < adsUnitsDatas.size(); i++) {
            LoadAd(adsUnitsDatas.get(i));
        }
    }

    private void LoadAd(final AdsUnitsData adsUnitsData) {
        // Only NotLoaded units are requested, so callers reset the state before reloading. A unit
        // that is loading, loaded or showing is skipped.
        if(adsUnitsData.adsUnitsLoadingType != AdsUnitsLoadingType.NotLoaded) return;

        Log.d(TAG,"LoadAd "+adsUnitsData.adUnitsId);

        // Releases the old ad's mediation resources before the slot is reused for a new request.
        if (adsUnitsData.adsDataObj != null) {
            CSJSplashAd splashAd = (CSJSplashAd)adsUnitsData.adsDataObj;
            splashAd.getMediationManager().destroy();
            adsUnitsData.adsDataObj=null;
        }
        // Marked Loading before the request, so a retry or close that runs meanwhile skips this
        // unit.
        adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.Loading;
        String id=adsUnitsData.adUnitsId;

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(id)
                .setImageAcceptedSize(
                        getScreenWidthInPx(activity),
                        getScreenHeightInPx(activity))
                .build();

        TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(adSlot, new TTAdNative.CSJSplashAdListener() {
            @Override
            public void onSplashLoadSuccess(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashLoadFail(CSJAdError csjAdError) {
                Log.d(TAG,"onSplashLoadFail:"+csjAdError.getCode()+"_"+csjAdError.getMsg());

                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;

                StartHandler();
            }

            @Override
            public void onSplashRenderSuccess(CSJSplashAd csjSplashAd) {
                Log.d(TAG,"onSplashRenderSuccess");

                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.Loaded;
                AdShengLiang_AdsMgr.getInstance().AdsLoaded(AdsUnitsType.Open);
                adsUnitsData.adsDataObj=csjSplashAd;
            }

            @Override
            public void onSplashRenderFail(CSJSplashAd csjSplashAd, CSJAdError csjAdError) {
                Log.d(TAG,"onSplashRenderFail:"+csjAdError.getCode()+"_"+csjAdError.getMsg());

                // Returning to NotLoaded lets the posted retry request this unit again.
                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;

                // A render failure also closes the show activity if it is open with no ad in it.
                if(!PD_AdIsShow())HideActivity();
                StartHandler();
            }
        },3500);
    }


    /**
     * Uses the application context's display metrics, so the values are the full display size in
     * pixels.
     */
    public int getScreenWidthInPx(Context context){
        return context.getApplicationContext().getResources().getDisplayMetrics().widthPixels;
    }

    public int getScreenHeightInPx(Context context){
        return context.getApplicationContext().getResources().getDisplayMetrics().heightPixels;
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

    Activity openActivity;
    FrameLayout frameLayout;
    /**
     * Expected to run after ShowActivity. The activity is stored so HideActivity can finish it and
     * OpenActivityDestroy can recognise it.
     */
    public void ShowOpenAd(Activity activity,FrameLayout frameLayout){
        openActivity=activity;
        this.frameLayout=frameLayout;

        Log.d(TAG,"ShowAd "+(activity!=null)+" "+(frameLayout!=null));

        final AdsUnitsData adsUnitsData=GetLoadedAdMaxRevenueData();
        // If any piece is missing, the show activity is closed and nothing is shown. The unit
        // stays Loaded.
        if(adsUnitsData==null||adsUnitsData.adsDataObj==null||activity==null||frameLayout==null){
            HideActivity();
            return;
        }
        // While a unit is in Show, GetLoadedAdMaxRevenueData returns null, which blocks a second
        // show.
        adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.Show;

        CSJSplashAd csjSplashAd=(CSJSplashAd)adsUnitsData.adsDataObj;
        View view = csjSplashAd.getSplashView();
        // Clears whatever the layout held before the new splash view is added.
        frameLayout.removeAllViews();
        frameLayout.setVisibility(View.VISIBLE);
        frameLayout.addView(view);
        csjSplashAd.setSplashAdListener(new CSJSplashAd.SplashAdListener() {
            @Override
            public void onSplashAdShow(CSJSplashAd csjSplashAd) {
            }

            @Override
            public void onSplashAdClose(CSJSplashAd csjSplashAd, int i) {
                Log.d(TAG,"onSplashAdClose1");

                AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                Log.d(TAG,"onSplashAdClose2");

                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
                LoadAd(adsUnitsData);

                AdShengLiang_AdsMgr.getInstance().Reward(true,false);

                HideActivity();
            }

            @Override
            public void onSplashAdClick(CSJSplashAd csjSplashAd) {
            }
        });
    }
    /**
     * Called when the show activity is destroyed. If that came before the ad closed (back, or the
     * system), the shown unit is dismissed and reloaded as on close, without the reward.
     */
    public void OpenActivityDestroy(Activity activity){
        // After a normal close, HideActivity has already set openActivity to null, so the destroy
        // that follows finish() returns here. The unit is therefore not dismissed twice.
        if(openActivity!=activity)return;
        for (int i = 0; i < adsUnitsDatas.size(); i++) {
            AdsUnitsData adsUnitsData=adsUnitsDatas.get(i);
            if(adsUnitsData.adsUnitsLoadingType==AdsUnitsLoadingType.Show){
                AdShengLiang_AdsMgr.getInstance().AdsDismissed();
                adsUnitsData.adsUnitsLoadingType=AdsUnitsLoadingType.NotLoaded;
                LoadAd(adsUnitsData);
            }
        }
        HideActivity();
    }
    /**
     * Returns true once the show activity is started, or was already started. The ad itself
     * appears later through ShowOpenAd. Returns false when nothing is loaded or a unit is already
     * showing.
     */
    public boolean ShowAd() {
        Log.d(TAG,"ShowAd");

        final AdsUnitsData adsUnitsData=GetLoadedAdMaxRevenueData();
        if(adsUnitsData!=null){
            if (adsUnitsData.adsDataObj != null) {
                ShowActivity();
                return true;
            }else {
                LoadAd(adsUnitsData);
            }
        }
        return false;
    }
    /**
     * Returns the Loaded unit with the highest ecpm. Because the comparison is strict, a tie keeps
     * the earlier unit: with ecpm 5, 8, 8 the second unit wins. Any unit in Show makes the result
     * null, even if a candidate was already found.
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
     * True while any unit is in Show, meaning from ShowOpenAd until close or activity destroy.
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
