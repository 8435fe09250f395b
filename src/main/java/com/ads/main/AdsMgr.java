/*
 * Coordinates several ad networks behind one shared instance. Init hands each source this object
 * as its callback and initialises it, Load asks all of them to fetch ads, and each Show method
 * picks the source whose loaded ad of that format has the highest eCPM. Sources report back
 * through the AdsCallBack methods, which record loaded formats, forward reward results and ad
 * data, and start a short cooldown on open ads after any dismissal. Init must run first; until
 * then the Show and query methods return false or null.
 */
package com.ads.main;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.allenum.BannerType;
import com.ads.main.data.AdData;
import com.ads.main.data.AdDataCallBack;
import com.ads.main.inf.AdsCallBack;
import com.ads.main.inf.AdsRewardCallback;
import com.ads.main.inf.AdsSource;

import java.util.ArrayList;
import java.util.List;

public class AdsMgr implements AdsCallBack {
    private String TAG = "AdsMgr";
    /**
     * Created lazily on the first getInstance call and shared by every later caller.
     */
    private static AdsMgr instance;

    public static AdsMgr getInstance() {
        if (instance == null) {
            instance = new AdsMgr();
        }
        return instance;
    }

    Activity activity;
    List<AdsSource> adsSources;
    /**
     * Ad formats that at least one source has reported as loaded through AdsLoaded; entries are
     * only ever added here.
     */
    List<AdsUnitsType> isGetAdsNetworks = new ArrayList<>();
    boolean isInit = false;
    /**
     * True while the open-ad cooldown timer is pending; during that time canOpen is false and
     * ShowOpenAd refuses.
     */
    boolean isHandler_open = false;
    /**
     * Public, so callers can also block open ads; the cooldown sets it back to true when it ends.
     */
    public boolean canOpen = true;

    AdDataCallBack adDataCallBack;
    public void SetAdDataCallBack(AdDataCallBack _adDataCallBack){
        adDataCallBack =_adDataCallBack;
    }

    /**
     * Each source gets this manager as its callback before its Init runs, so events raised during
     * Init reach this object; isInit is set only after every source has initialised.
     */
    public void Init(Activity _activity, List<AdsSource> _adsSources) {
        activity = _activity;
        adsSources = _adsSources;
        for (AdsSource item : adsSources) {
            item.SetAdsCallBack(this);
            item.Init(_activity);
        }
        isInit = true;
    }

    /**
     * Init must have run first, since adsSources is set only there.
     */
    public void Load() {
        for (AdsSource item : adsSources) {
            item.Load();
        }
    }

    /**
     * Refuses when not initialised, when any source reports an ad on screen, or during the
     * cooldown; the callback is stored only once a source is found, so a refused call leaves the
     * previous callback in place.
     */
    public boolean ShowOpenAd(AdsRewardCallback adsRewardCallback) {
        if (!isInit)
            return false;
        if (PD_AdIsShow())
            return false;
        if (!canOpen)
            return false;
        AdsSource adsSource = GetLoadedAdMaxECPMSource(AdsUnitsType.Open);
        if (adsSource == null)
            return false;
        this.adsRewardCallback = adsRewardCallback;
        return adsSource.ShowOpenAd();
    }

    /**
     * Shared by the open, reward and interstitial paths: the latest Show call that found a source
     * decides who receives the next Reward event.
     */
    AdsRewardCallback adsRewardCallback;

    public boolean ShowRewardAd(AdsRewardCallback _adsRewardCallback) {
        if (!isInit)
            return false;
        AdsSource adsSource = GetLoadedAdMaxECPMSource(AdsUnitsType.Reward);
        if (adsSource == null)
            return false;
        adsRewardCallback = _adsRewardCallback;
        return adsSource.ShowRewardAd();
    }

    public boolean ShowInterAd(AdsRewardCallback _adsRewardCallback) {
        if (!isInit)
            return false;
        AdsSource adsSource = GetLoadedAdMaxECPMSource(AdsUnitsType.Inter);
        if (adsSource == null)
            return false;
        adsRewardCallback = _adsRewardCallback;
        return adsSource.ShowInterAd();
    }

    /**
     * Stores no reward callback; CloseBannerAd closes banners on every source because the manager
     * does not record which one showed.
     */
    public boolean ShowBannerAd(BannerType bannerType, boolean isSmartBanner) {
        if (!isInit)
            return false;
        AdsSource adsSource = GetLoadedAdMaxECPMSource(AdsUnitsType.Banner);
        if (adsSource == null)
            return false;
        return adsSource.ShowBannerAd(bannerType, isSmartBanner);
    }

    public void CloseBannerAd() {
        if (!isInit)
            return;
        for (AdsSource ad : adsSources) {
            ad.CloseBannerAd();
        }
    }

    public boolean PD_AdIsShow() {
        if (!isInit)
            return false;
        for (AdsSource ad : adsSources) {
            if (ad.PD_AdIsShow()) {
                return true;
            }
        }
        return false;
    }

    public boolean PD_BannerAdIsShow() {
        if (!isInit)
            return false;
        for (AdsSource ad : adsSources) {
            if (ad.PD_BannerAdIsShow()) {
                return true;
            }
        }
        return false;
    }

    public boolean IsReadyRewardedAd() {
        if (!isInit)
            return false;
        return GetLoadedAdMaxECPMSource(AdsUnitsType.Reward) != null;
    }

    /**
     * Tells whether any source has ever reported a loaded ad of this type, not whether one is
     * loaded now.
     */
    public boolean IsGetAdsNetWork(AdsUnitsType adsUnitsType) {
        if (!isInit)
            return false;
        if (isGetAdsNetworks.contains(adsUnitsType))
            return true;
        return false;
    }

    //最大的一个广告网络(已经加载完成)
    public AdsSource GetLoadedAdMaxECPMSource(AdsUnitsType adsUnitsType) {
        if (!isInit)
            return null;

        // The running maximum starts at 0, so a source must report a strictly positive eCPM to be
        // chosen, and on a tie the earlier source in the list wins. Example: eCPMs 0, 1.5, 1.5
        // pick the second source.
        AdsSource adsSource = null;
        float max_ecpm = 0;
        for (AdsSource ad : adsSources) {
            float temp = ad.GetLoadedAdMaxECPM(adsUnitsType);
            if (temp > max_ecpm) {
                adsSource = ad;
                max_ecpm = temp;
            }
        }
        return adsSource;
    }

    /**
     * Every source and format pair competes, and the source owning the single highest eCPM is
     * returned without saying which format won. Example: A has Inter 2 and Reward 5, B has Inter
     * 4; A is returned.
     */
    public AdsSource GetLoadedAdMaxECPMSource(List<AdsUnitsType> adsUnitsType) {
        if (!isInit)
            return null;
        AdsSource adsSource = null;
        float max_ecpm = 0;
        for (AdsSource ad : adsSources) {
            for(AdsUnitsType aut : adsUnitsType) {
                float temp = ad.GetLoadedAdMaxECPM(aut);
                if (temp > max_ecpm) {
                    adsSource = ad;
                    max_ecpm = temp;
                }
            }
        }
        return adsSource;
    }

    /**
     * The callback is kept after use, so a later Reward event without a new Show call reaches the
     * same callback.
     */
    @Override
    public void Reward(Boolean isRewarded, boolean isClicked) {
        if (adsRewardCallback != null) {
            adsRewardCallback.Reward(isRewarded, isClicked);
        }
    }

    @Override
    public void AdsLoaded(AdsUnitsType adsUnitsType) {
        if (!isGetAdsNetworks.contains(adsUnitsType)) {
            isGetAdsNetworks.add(adsUnitsType);
        }
    }

    /**
     * A dismissal of any format starts the open-ad cooldown.
     */
    @Override
    public void AdsDismissed() {
        StartHandler_open();
    }

    @Override
    public void AdDataMsg(AdData adData){
        if(adDataCallBack != null){
            adDataCallBack.AdData(adData);
        }
    }

    /**
     * Sets canOpen false and restores it 2000 ms later on the main thread; isHandler_open stops
     * later dismissals from queuing more timers, so the window runs from the first dismissal and
     * is not extended.
     */
    private void StartHandler_open() {
        if (!isHandler_open) {
            isHandler_open = true;
            canOpen = false;
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    isHandler_open = false;
                    canOpen = true;
                }
            }, 2000);
        }
    }

}
