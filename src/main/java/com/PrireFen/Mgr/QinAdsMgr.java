/*
 * Chooses and shows ads through the AdsMgr library, using a single AdShengLiang source. Init loads
 * the saved ad count and fetches a remote list of key#value lines that may replace the stored unit
 * ids and enable special_ad mode. It then builds the ad source on the UI thread. All show requests
 * pass through PlayHighRevenueAd, which tries rewarded, then interstitial, then open ads, as far
 * as the caller allows. The special_ad flag changes which kinds PlayInterAd and PlayOpenAd try
 * first, and successful open-ad requests are counted.
 */
package com.PrireFen.Mgr;

import android.app.Activity;
import android.util.Log;

import com.Zalroren.ResMgr;
import com.PrireFen.Event.AllEvent;
import com.PrireFen.Tools.AdUtils;
import com.PrireFen.Tools.PreferenceConstants;
import com.ads.adshengliang.AdShengLiang_AdsMgr;
import com.ads.main.AdsMgr;
import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.inf.AdsRewardCallback;
import com.ads.main.inf.AdsSource;
import com.android.common.Interface.CallBack;
import com.android.common.Tools.HttpClient;
import com.android.common.Tools.Preference;

import java.util.ArrayList;

public class QinAdsMgr {

    //region  基础 定义


    private static QinAdsMgr instance;


    public static QinAdsMgr getInstance() {
        if (instance == null) {
            instance = new QinAdsMgr();
        }
        return instance;
    }

    Activity activity;
    /**
     * Set only when the remote special_ad value parses to a number above 10; otherwise it stays
     * false.
     */
    boolean special_ad;

    //endregion


    //region  初始化 相关


    public void Init(Activity activity) {
        this.activity = activity;
        adNumber = Preference.getInstance().GetInt(PreferenceConstants.KEY_AdNumber, 0);

        HttpClient.getInstance().ToGet("https://assets.example/Game/PrireFen/tap/AdsUnitId.txt", new CallBack() {
            @Override
            public void result(boolean success, String response) {
                if (success) {
                    // Each line is expected as key#value. A line such as adshengliang_open#abc
                    // stores abc, while a line with nothing after a # is skipped.
                    String[] lines = response.split("\\r?\\n");  // 处理不同平台换行符

                    if (lines.length >= 0) {
                        for (String line : lines) {
                            String[] parts = line.trim().split("#");
                            if (parts.length >= 2) {
                                SetUnitsKeyValue(parts[0], parts[1]);
                            }
                        }
                    }
                }
                // Runs whether or not the download worked, so ads are set up either way, using
                // stored or built-in unit ids.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        InitAd();
                    }
                });

            }
        });
    }

    void SetUnitsKeyValue(String key, String val) {
        Log.d("AdsMgr", "SetUnitsKeyValue: " + key + "  " + val);
        if (key == "admob_open" || key.equals("admob_open")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdmobOpen, val);
        } else if (key == "admob_reward" || key.equals("admob_reward")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdmobReward, val);
        } else if (key == "admob_inter" || key.equals("admob_inter")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdmobInter, val);
        } else if (key == "adset_open" || key.equals("adset_open")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdSetOpen, val);
        } else if (key == "adset_reward" || key.equals("adset_reward")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdSetReward, val);
        } else if (key == "adset_inter" || key.equals("adset_inter")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdSetInter, val);
        } else if (key == "adshengliang_open" || key.equals("adshengliang_open")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdShengLiangOpen, val);
        } else if (key == "adshengliang_reward" || key.equals("adshengliang_reward")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdShengLiangReward, val);
        } else if (key == "adshengliang_inter" || key.equals("adshengliang_inter")) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_AdShengLiangInter, val);
        } else if (key == "special_ad" || key.equals("special_ad")) {
            // One-character values are ignored. For example, special_ad#60 passes 60 to
            // AdUtils.Init and turns the mode on, while special_ad#10 parses but is not above the
            // limit and leaves it off.
            if (val.length() > 1) {
                try {
                    long value = Long.parseLong(val);
                    if (value > 10) {
                        AdUtils.getInstance().Init(value);
                        special_ad = true;
                    }
                } catch (NumberFormatException e) {
                    // A non-numeric value is only logged, and the mode stays as it was.
                    Log.d("Qin_AdMgr", "AdUtils init 字符串格式无效: " + val + "   " + e);
                }
            }
        }
    }

    void InitAd() {
        ArrayList<AdsSource> adSources = new ArrayList<>();

        // 胜量部分
        String AdShengLiang_AppId = ResMgr.getInstance().GetAdShengLiang_AppId();
        String ad_shengliang_open_units = Preference.getInstance().GetString(PreferenceConstants.KEY_AdShengLiangOpen, "");
        String ad_shengliang_reward_units = Preference.getInstance().GetString(PreferenceConstants.KEY_AdShengLiangReward, "");
        String ad_shengliang_inter_units = Preference.getInstance().GetString(PreferenceConstants.KEY_AdShengLiangInter, "");
        // A stored value of at most one character counts as missing, and the resource default from
        // ResMgr is used instead.
        ad_shengliang_open_units = ad_shengliang_open_units.length() <= 1 ? ResMgr.getInstance().GetAdShengLiang_Open_Units_Json() : ad_shengliang_open_units;
        ad_shengliang_reward_units = ad_shengliang_reward_units.length() <= 1 ? ResMgr.getInstance().GetAdShengLiang_Reward_Units_Json() : ad_shengliang_reward_units;
        ad_shengliang_inter_units = ad_shengliang_inter_units.length() <= 1 ? ResMgr.getInstance().GetAdShengLiang_Inter_Units_Json() : ad_shengliang_inter_units;
        int AdShengLiang_Orientation = ResMgr.getInstance().GetAdShengLiang_Orientation();
        AdsSource ad = AdShengLiang_AdsMgr.getInstance().InitAdsData(AdShengLiang_AppId, ad_shengliang_open_units, ad_shengliang_reward_units, ad_shengliang_inter_units, AdShengLiang_Orientation);
        // If the library returns no source, AdsMgr is initialised with an empty list.
        if (ad != null) adSources.add(ad);

        // 广告初始化
        AdsMgr.getInstance().Init(activity, adSources);
    }

    //endregion


    //region   库外 方法函数 调用


    /**
     * 放在工具内部 不要放在AllEvent
     */

    public boolean IsGetAdsNetWork(int type) {
        return AdsMgr.getInstance().IsGetAdsNetWork(AdsUnitsType.fromCode(type));
    }


    public boolean IsReadyRewardedAd() {
        return AdsMgr.getInstance().IsReadyRewardedAd();
    }

    public boolean PlayRewardAd() {
        // Any of the three ad kinds may stand in for the reward. Unity is told only when the
        // callback reports a reward, with Click when the ad was clicked.
        boolean success = PlayHighRevenueAd(true, true, true,
                new AdsRewardCallback() {
                    @Override
                    public void Reward(boolean b, boolean isClick) {
                        if (b) {
                            if (isClick)
                                AllEvent.getInstance().SendUnityMessage("RewardAdSuccess", "Click");
                            else
                                AllEvent.getInstance().SendUnityMessage("RewardAdSuccess", "1");
                        }
                    }
        });

        Log.d("QinAdsMgr", "PlayRewardAd : " + success);
        return success;
    }

    boolean PlayHighRevenueAd(boolean canOpenAd, boolean canRewardAd, boolean canInterAd, AdsRewardCallback adsRewardCallback) {
        Log.d("Qin_AdMgr", "PlayHighRevenueAd: " + canOpenAd + " " + canRewardAd + " " + canInterAd);
        // The first ad that shows ends the search, so the order sets priority. With all three
        // allowed and a rewarded ad that does not show, an interstitial is tried before an open
        // ad.
        if (canRewardAd && AdsMgr.getInstance().ShowRewardAd(adsRewardCallback)) {
            return true;
        } else if (canInterAd && AdsMgr.getInstance().ShowInterAd(adsRewardCallback)) {
            return true;
        } else if (canOpenAd && AdsMgr.getInstance().ShowOpenAd(adsRewardCallback)) {
            return true;
        } else return false;
    }

    public boolean PlayInterAd() {
        boolean success = false;
        // In special_ad mode, and when AdUtils allows it, a rewarded ad is tried instead of an
        // interstitial. Only a shown ad restarts the AdUtils timer.
        if (special_ad && AdUtils.getInstance().canPlayAd()) {
            success = PlayHighRevenueAd(false, true, false, null);
            Log.d("Qin_AdMgr", "AdUtils1  " + AdUtils.getInstance().getRemainingTime() + " special_ad:" + special_ad + " o:" + success);
            if (success) {
                AdUtils.getInstance().updateLastPlayTime();
            }
        }
        if (!success) {
            Log.d("Qin_AdMgr", "AdUtils2  " + AdUtils.getInstance().getRemainingTime() + " special_ad:" + special_ad);
            // The fallback tries an interstitial first, then an open ad, and never a rewarded ad.
            success = PlayHighRevenueAd(true, false, true, null);
        }
        return success;
    }

    int adNumber;

    public boolean PlayOpenAd() {
        boolean success = false;

        // In special_ad mode, nothing is shown while another ad is on screen or AdsMgr.canOpen is
        // false. Otherwise an interstitial is tried before the open ad.
        if (special_ad) {
            if (AdsMgr.getInstance().PD_AdIsShow() || !AdsMgr.getInstance().canOpen) {
                return false;
            }
            success = PlayHighRevenueAd(false, false, true, null);
        }

        if (!success) success = PlayHighRevenueAd(true, false, false, null);
        // Only a shown ad is counted, so failed attempts leave the counter unchanged.
        if (success) AdNumberAdd();
        return success;
    }

    void AdNumberAdd() {
        adNumber++;
        Preference.getInstance().SetInt(PreferenceConstants.KEY_AdNumber, adNumber);
        // Reports at 5, 10, 15 and so on. Init reloads the count from Preference, so it carries
        // across sessions.
        if (adNumber % 5 == 0) {
            AndroidMgr.getInstance().Log_Tap("adNumber", "adNumber", "" + adNumber);
        }
    }
    //endregion
}
