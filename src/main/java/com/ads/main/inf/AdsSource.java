/*
 * Contract between AdsMgr and one ad network: set up with an activity, load units, show each
 * format and report whether it did, send events to the given AdsCallBack, and give the best loaded
 * eCPM per unit type.
 */
package com.ads.main.inf;

import android.app.Activity;

import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.allenum.BannerType;

/**
 * One ad network as AdsMgr drives it.
 */
public interface AdsSource {

    void Init(Activity activity);

    void Load();

    void SetTestModel(boolean isTestModel);

    void SetAdsCallBack(AdsCallBack adsCallBack);

    boolean ShowOpenAd();

    boolean ShowRewardAd();

    boolean ShowInterAd();

    boolean ShowBannerAd(BannerType bannerType, boolean isTwoTypeBanner);

    void CloseBannerAd();

    boolean PD_AdIsShow();

    boolean PD_BannerAdIsShow();

    float GetLoadedAdMaxECPM(AdsUnitsType adsUnitsType);
}
