/*
 * Holds one ad unit of one network: its id and eCPM from configuration, a loading state that
 * starts as NotLoaded, and the network's returned ad object.
 */
package com.ads.main;

public class AdsUnitsData {
    //广告位ID
    public String adUnitsId;
    //广告商的类型
    public String adsType;
    //广告位状态
    public AdsUnitsLoadingType adsUnitsLoadingType;
    //广告商返回对象
    public Object adsDataObj;
    public float ecpm;

    public AdsUnitsData(String _adUnitsId, float _ecpm, String _adsType) {
        adUnitsId = _adUnitsId;
        adsType = _adsType;
        adsUnitsLoadingType = AdsUnitsLoadingType.NotLoaded;
        ecpm = _ecpm;

    }
}
