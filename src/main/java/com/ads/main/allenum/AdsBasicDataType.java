package com.ads.main.allenum;

/**
 * Keys of an ad network's basic string values in AdsData.
 */
public enum AdsBasicDataType {
    AdId,
    AdPlacementId,
    AppKey
}
