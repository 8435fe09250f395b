/*
 * Builds AdsData objects from a network's configuration strings. The unit string is parsed as a
 * JSON object mapping unit ids to eCPM values, each entry becomes an AdsUnitsData, and the list is
 * filed under one ad format together with any ad id and app key. Each factory returns null when
 * its inputs fail the checks or when parsing yields no units.
 */
package com.ads.main;

import android.util.Log;

import com.ads.main.allenum.AdsBasicDataType;
import com.ads.main.allenum.AdsUnitsType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AdsTools {

    /**
     * A string containing "{" is at least one character long, so the length check rejects only the
     * lone "{"; malformed JSON reaches the parser, which logs the error and returns whatever
     * entries it read before failing, possibly none, in which case this returns null.
     */
    public static AdsData GetAdsData(String adsType, AdsUnitsType adsUnitsDataType, String adsUnitsStr) {
        if (!adsUnitsStr.contains("{")) {
            return null;
        }
        if (adsUnitsStr.length() <= 1) {
            return null;
        }
        Map<String, Float> units_ecpm = GetUnits_Ecpm_Map(adsUnitsStr);
        List<AdsUnitsData> units = GetAdsUnitsData(units_ecpm, adsType);
        if (units.size() > 0) {
            Map<AdsBasicDataType, String> basicDataMap = new HashMap<>();
            Map<AdsUnitsType, List<AdsUnitsData>> unitsMap = new HashMap<>();
            unitsMap.put(adsUnitsDataType, units);
            return new AdsData(adsType, basicDataMap, unitsMap);
        }
        return null;
    }

    /**
     * Also rejects an empty adID and stores it under AdId.
     */
    public static AdsData GetAdsData(String adsType, String adID, AdsUnitsType adsUnitsDataType, String adsUnitsStr) {
        if (!adsUnitsStr.contains("{")) {
            return null;
        }
        if (adsUnitsStr.length() <= 1) {
            return null;
        }
        if (adID.length() <= 0) {
            return null;
        }
        Map<String, Float> units_ecpm = GetUnits_Ecpm_Map(adsUnitsStr);
        List<AdsUnitsData> units = GetAdsUnitsData(units_ecpm, adsType);
        if (units.size() > 0) {
            Map<AdsBasicDataType, String> basicDataMap = new HashMap<>();
            basicDataMap.put(AdsBasicDataType.AdId, adID);
            Map<AdsUnitsType, List<AdsUnitsData>> unitsMap = new HashMap<>();
            unitsMap.put(adsUnitsDataType, units);
            return new AdsData(adsType, basicDataMap, unitsMap);
        }
        return null;
    }

    /**
     * Requires both adID and appKey to be non-empty; the units are still filed under only the one
     * given format.
     */
    public static AdsData GetAdsData(String adsType, String adID, String appKey, AdsUnitsType adsUnitsDataType, String adsUnitsStr) {
        if (!adsUnitsStr.contains("{")) {
            return null;
        }
        if (adsUnitsStr.length() <= 1) {
            return null;
        }
        if (adID.length() <= 0) {
            return null;
        }
        if (appKey.length() <= 0) {
            return null;
        }
        Map<String, Float> units_ecpm = GetUnits_Ecpm_Map(adsUnitsStr);
        List<AdsUnitsData> units = GetAdsUnitsData(units_ecpm, adsType);
        if (units.size() > 0) {
            Map<AdsBasicDataType, String> basicDataMap = new HashMap<>();
            basicDataMap.put(AdsBasicDataType.AdId, adID);
            basicDataMap.put(AdsBasicDataType.AppKey, appKey);
            Map<AdsUnitsType, List<AdsUnitsData>> unitsMap = new HashMap<>();
            unitsMap.put(adsUnitsDataType, units);
            return new AdsData(adsType, basicDataMap, unitsMap);
        }
        return null;
    }

    // Parses a JSON object of ad unit id -> eCPM; '/' in ids is swapped for '*' while parsing and restored afterwards
    static Map<String, Float> GetUnits_Ecpm_Map(String adunits_ecpm_Str) {
        Map<String, Float> result = new HashMap<String, Float>();
        // The swap covers the whole string, so a '/' anywhere also becomes '*' before parsing;
        // only keys are restored, and a '*' already present in a key comes back as '/'. Example:
        // {"a/b":1.2} parses as key a*b and is stored as a/b mapped to 1.2f.
        if (adunits_ecpm_Str.length() > 1) {
            try {
                if (adunits_ecpm_Str.contains("/")) {
                    adunits_ecpm_Str = adunits_ecpm_Str.replaceAll("/", "*");
                }
                Log.i("AdsMgr_GetUnits_Ecpm_Map", "1_: " + adunits_ecpm_Str);
                JSONObject object = new JSONObject(adunits_ecpm_Str);
                Log.i("AdsMgr_GetUnits_Ecpm_Map", "2_: ");
                Iterator<String> iterator = object.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next();
                    Log.i("AdsMgr_GetUnits_Ecpm_Map", "3_: " + key);
                    // getDouble throws JSONException for a non-numeric value, which ends the loop
                    // and leaves earlier entries in the result; narrowing to float may lose
                    // precision.
                    float ecpm = (float) object.getDouble(key);
                    Log.i("AdsMgr_GetUnits_Ecpm_Map", "4_: " + ecpm);

                    if (key.contains("*")) {
                        key = key.replace("*", "/");
                        Log.i("AdsMgr_GetUnits_Ecpm_Map", "5_: " + key);
                    }
                    result.put(key, ecpm);
                }

            } catch (JSONException e) {
                Log.e("DevAdsMgr", "error: " + e);
            }
        }
        return result;

    }

    /**
     * Each entry becomes a unit in NotLoaded state tagged with adsType; the order follows HashMap
     * iteration, not the JSON order.
     */
    static List<AdsUnitsData> GetAdsUnitsData(Map<String, Float> units_ecpm, String adsType) {
        List<AdsUnitsData> result = new ArrayList<>();
        //遍历map
        for (Map.Entry<String, Float> entry : units_ecpm.entrySet()) {
            AdsUnitsData au = new AdsUnitsData(entry.getKey(), entry.getValue(), adsType);
            result.add(au);
        }
        return result;

    }
}
