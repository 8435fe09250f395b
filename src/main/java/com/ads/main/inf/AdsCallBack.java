package com.ads.main.inf;

import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.data.AdData;

/**
 * Events an ad source reports to AdsMgr.
 */
public interface AdsCallBack {

    void Reward(Boolean isRewarded, boolean isClicked);

    void AdsLoaded(AdsUnitsType adsUnitsType);

    void AdsDismissed();

    void AdDataMsg(AdData adData);
}
