/*
 * Adapts the ShengLiang ad network to the AdsSource interface. InitAdsData turns open, reward and
 * interstitial unit ids into AdsData entries, Init starts TTAdSdk with mediation enabled, and on
 * success LoadAD hands each type's unit list to the matching singleton ad class. Show, status and
 * eCPM queries are delegated to those singletons, and the interstitial class reports loads, closes
 * and rewards back through the relay methods at the end to the stored AdsCallBack. The expected
 * order is InitAdsData, SetTestModel and SetAdsCallBack, then Init.
 */
package com.ads.adshengliang;

import android.app.Activity;
import android.util.Log;

import com.ads.main.AdsData;
import com.ads.main.AdsTools;
import com.ads.main.AdsUnitsData;
import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.allenum.BannerType;
import com.ads.main.inf.AdsCallBack;
import com.ads.main.inf.AdsSource;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.bytedance.sdk.openadsdk.mediation.init.MediationPrivacyConfig;

import java.util.ArrayList;
import java.util.List;

public class AdShengLiang_AdsMgr implements AdsSource
{
    private static AdShengLiang_AdsMgr instance;

    /**
     * Lazily creates the shared instance on first call; the ad classes reach this manager through
     * it to relay their events.
     */
    public static AdShengLiang_AdsMgr getInstance()
    {
        if (instance == null)
        {
            instance = new AdShengLiang_AdsMgr();
        }
        return instance;
    }

    private String TAG = "AdShengLiang_AdsMgr";
    boolean isTestModel = false;
    Activity activity;
    boolean isInit = false;
    int orientation;
    String appId;


    /**
     * Builds the AdsData list for the three ad types under the "ShengLiang" source and returns
     * this, or null when none of the ids yielded data, so the caller can skip this network. The
     * list is recreated on every call.
     */
    public AdsSource InitAdsData(String appId, String open, String reward, String inter, int orientation)
    {
        this.appId = appId;
        this.orientation = orientation;
        AdsData openData = AdsTools.GetAdsData("ShengLiang", AdsUnitsType.Open, open);
        AdsData rewardData = AdsTools.GetAdsData("ShengLiang", AdsUnitsType.Reward, reward);
        AdsData interData = AdsTools.GetAdsData("ShengLiang", AdsUnitsType.Inter, inter);
        adsDatas = new ArrayList<>();
        if (openData != null)
        {
            boolean isAdd = false;
            for (int i = 0; i < adsDatas.size(); i++)
            {
                AdsData adsData = adsDatas.get(i);
                if (adsData != null && adsData.unitsMap != null && adsData.unitsMap.containsKey(AdsUnitsType.Open))
                {
                    List<AdsUnitsData> openUnits = adsData.GetOpen_UnitIds();
                    if (openUnits != null && openUnits.size() > 0)
                    {
                        AdShengLiang_OpenAd.getInstance().Reinit(openUnits);
                    }
                    isAdd = true;
                }
            }
            if (!isAdd)
            {
                adsDatas.add(openData);
            }
        }
        // Entries end up in open, reward, interstitial order, which is the order LoadAD
        // initialises them in.
        if (rewardData != null) adsDatas.add(rewardData);
        if (interData != null) adsDatas.add(interData);
        if (adsDatas.size() > 0)
            return this;
        else
            return null;
    }

    /**
     * Null until InitAdsData runs; Init checks it before starting the SDK.
     */
    ArrayList<AdsData> adsDatas;

    /**
     * The relay methods at the end call this directly, so it must be set before any ad loads or
     * closes.
     */
    AdsCallBack adsCallBack;

    @Override
    public void Init(Activity activity)
    {
        this.activity = activity;
        if (adsDatas == null) return;
        InitAD();
    }


    @Override
    public void Load()
    {
        LoadAD();
    }

    @Override
    public void SetTestModel(boolean isTestModel)
    {
        this.isTestModel = isTestModel;
    }

    @Override
    public void SetAdsCallBack(AdsCallBack adsCallBack)
    {
        this.adsCallBack = adsCallBack;
    }


    @Override
    public boolean ShowOpenAd()
    {
        return AdShengLiang_OpenAd.getInstance().ShowAd();
    }

    @Override
    public boolean ShowRewardAd()
    {
        return AdShengLiang_RewardAd.getInstance().ShowAd();
    }

    @Override
    public boolean ShowInterAd()
    {
        return AdShengLiang_InterAd.getInstance().ShowAd();
    }

    @Override
    public boolean ShowBannerAd(BannerType bannerType, boolean isTwoTypeBanner)
    {
        return false;
    }

    @Override
    public void CloseBannerAd()
    {

    }

    @Override
    public boolean PD_AdIsShow()
    {
        if (AdShengLiang_RewardAd.getInstance().PD_AdIsShow()) return true;
        if (AdShengLiang_InterAd.getInstance().PD_AdIsShow()) return true;
        if (AdShengLiang_OpenAd.getInstance().PD_AdIsShow()) return true;
        return false;
    }

    @Override
    public boolean PD_BannerAdIsShow()
    {
        return false;
    }

    @Override
    public float GetLoadedAdMaxECPM(AdsUnitsType adsUnitsType)
    {
        if (adsUnitsType == AdsUnitsType.Open)
        {
            AdsUnitsData data = AdShengLiang_OpenAd.getInstance().GetLoadedAdMaxRevenueData();
            if (data != null)
            {
                return data.ecpm;
            }
        }
        if (adsUnitsType == AdsUnitsType.Reward)
        {
            AdsUnitsData data = AdShengLiang_RewardAd.getInstance().GetLoadedAdMaxRevenueData();
            if (data != null)
            {
                return data.ecpm;
            }
        }
        if (adsUnitsType == AdsUnitsType.Inter)
        {
            AdsUnitsData data = AdShengLiang_InterAd.getInstance().GetLoadedAdMaxRevenueData();
            if (data != null)
            {
                return data.ecpm;
            }
        }
        return 0;
    }

    /**
     * Configures the SDK with the app id, the test flag as debug, mediation and the custom
     * controller, then initialises and starts it. Loading begins only in the success callback; a
     * failure is only logged, so no ads load unless Load is called.
     */
    void InitAD()
    {
        Log.d(TAG, "InitAD: " + adsDatas.size());
        TTAdConfig config = new TTAdConfig.Builder()
                .appId(appId)
                .debug(isTestModel)
                .useMediation(true)
                .customController(getTTCustomController())
                .build();

        TTAdSdk.init(activity, config);
        TTAdSdk.start(new TTAdSdk.Callback()
        {
            @Override
            public void success()
            {
                Log.i(TAG, "SDK初始化success: " + TTAdSdk.isSdkReady());
                LoadAD();
                isInit = true;
            }

            @Override
            public void fail(int code, String msg)
            {
                Log.i(TAG, "fail:  code = " + code + " msg = " + msg);
            }
        });
    }

    /**
     * For each AdsData entry, passes every present type's non-empty unit list to that type's
     * singleton together with the stored activity and orientation.
     */
    void LoadAD()
    {
        Log.d(TAG, "LoadAD");
        for (int i = 0; i < adsDatas.size(); i++)
        {
            AdsData data = adsDatas.get(i);
            if (data != null && data.unitsMap != null)
            {
                if (data.unitsMap.containsKey(AdsUnitsType.Open))
                {
                    List<AdsUnitsData> openUnits = data.GetOpen_UnitIds();
                    if (openUnits != null && openUnits.size() > 0)
                    {
                        AdShengLiang_OpenAd.getInstance().Init(activity, openUnits, orientation);
                    }
                }
                if (data.unitsMap.containsKey(AdsUnitsType.Reward))
                {
                    List<AdsUnitsData> rewardUnits = data.GetReward_UnitIds();
                    if (rewardUnits != null && rewardUnits.size() > 0)
                    {
                        AdShengLiang_RewardAd.getInstance().Init(activity, rewardUnits, orientation);
                    }
                }
                if (data.unitsMap.containsKey(AdsUnitsType.Inter))
                {
                    List<AdsUnitsData> interUnits = data.GetInter_UnitIds();
                    if (interUnits != null && interUnits.size() > 0)
                    {
                        AdShengLiang_InterAd.getInstance().Init(activity, interUnits, orientation);
                    }
                }
            }
        }
    }


    /**
     * Every override returns the superclass result, including the nested mediation privacy config,
     * so the controller's default behaviour applies unchanged.
     */
    private TTCustomController getTTCustomController()
    {
        return new TTCustomController()
        {

            @Override
            public boolean isCanUseWifiState()
            {
                return super.isCanUseWifiState();
            }

            @Override
            public String getMacAddress()
            {
                return super.getMacAddress();
            }

            @Override
            public boolean isCanUseWriteExternal()
            {
                return super.isCanUseWriteExternal();
            }

            @Override
            public String getDevOaid()
            {
                return super.getDevOaid();
            }

            @Override
            public boolean isCanUseAndroidId()
            {
                return super.isCanUseAndroidId();
            }

            @Override
            public String getAndroidId()
            {
                return super.getAndroidId();
            }

            @Override
            public MediationPrivacyConfig getMediationPrivacyConfig()
            {
                return new MediationPrivacyConfig()
                {
                    @Override
                    public boolean isLimitPersonalAds()
                    {
                        return super.isLimitPersonalAds();
                    }

                    @Override
                    public boolean isProgrammaticRecommend()
                    {
                        return super.isProgrammaticRecommend();
                    }
                };
            }

            @Override
            public boolean isCanUsePermissionRecordAudio()
            {
                return super.isCanUsePermissionRecordAudio();
            }
        };
    }


    /**
     * Relays a finished ad's reward result to the callback; the interstitial class calls this on
     * close with isRewarded true and its click flag.
     */
    public void Reward(Boolean isRewarded, boolean isClicked)
    {
        adsCallBack.Reward(isRewarded, isClicked);
    }

    /**
     * Called by the interstitial class once a unit's video is cached.
     */
    public void AdsLoaded(AdsUnitsType adsUnitsType)
    {
        adsCallBack.AdsLoaded(adsUnitsType);
    }

    /**
     * Relays that a full-screen ad was closed; the interstitial class calls it before resetting
     * and reloading that unit.
     */
    public void AdsDismissed()
    {
        adsCallBack.AdsDismissed();
    }

}
