/*
 * Holds one ad network's configuration: a network type string, a map of scalar fields such as ad
 * and app identifiers, and lists of unit entries keyed by ad format. The getters read those maps
 * with fallbacks, so callers can ask for any field or format without null-checking the maps
 * themselves.
 */
package com.ads.main;

import com.ads.main.allenum.AdsBasicDataType;
import com.ads.main.allenum.AdsUnitsType;

import java.util.List;
import java.util.Map;

public class AdsData {
    public String adsType;
    public Map<AdsBasicDataType, String> basicDataMap;
    public Map<AdsUnitsType, List<AdsUnitsData>> unitsMap;

    /**
     * Stores the given maps as they are; either may be null, which the getters treat the same as a
     * missing key.
     */
    public AdsData(String _adsType, Map<AdsBasicDataType, String> _basicDataMap, Map<AdsUnitsType, List<AdsUnitsData>> _unitsMap) {
        adsType = _adsType;
        basicDataMap = _basicDataMap;
        unitsMap = _unitsMap;
    }

    /**
     * Returns "" rather than null when the map or the AdId key is absent; a key present but mapped
     * to null still yields null.
     */
    public String GetAdsId() {
        if (basicDataMap != null && basicDataMap.containsKey(AdsBasicDataType.AdId)) {
            return basicDataMap.get(AdsBasicDataType.AdId);
        }
        return "";
    }

    /**
     * Unlike the string getters, the unit-list getters return null for an absent format, and the
     * list returned is the one held in unitsMap.
     */
    public List<AdsUnitsData> GetBanner_UnitIds() {
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Banner)) {
            return unitsMap.get(AdsUnitsType.Banner);
        }
        return null;
    }

    public List<AdsUnitsData> GetInter_UnitIds() {
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Inter)) {
            return unitsMap.get(AdsUnitsType.Inter);
        }
        return null;
    }

    public List<AdsUnitsData> GetReward_UnitIds() {
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Reward)) {
            return unitsMap.get(AdsUnitsType.Reward);
        }
        return null;
    }

    public List<AdsUnitsData> GetOpen_UnitIds() {
        if (unitsMap != null && unitsMap.containsKey(AdsUnitsType.Open)) {
            return unitsMap.get(AdsUnitsType.Open);
        }
        return null;
    }

    /**
     * The AdsTools factories fill only AdId and AppKey, so data built there yields "" here.
     */
    public String GetAdPlacementId() {
        if (basicDataMap != null && basicDataMap.containsKey(AdsBasicDataType.AdPlacementId)) {
            return basicDataMap.get(AdsBasicDataType.AdPlacementId);
        }
        return "";
    }

    public String GetAppKey() {
        if (basicDataMap != null && basicDataMap.containsKey(AdsBasicDataType.AppKey)) {
            return basicDataMap.get(AdsBasicDataType.AppKey);
        }
        return "";
    }
}
