package com.ads.main.data;

/**
 * Receiver of ad event data set through AdsMgr.SetAdDataCallBack.
 */
public interface AdDataCallBack {

    void AdData(AdData adData);
}
