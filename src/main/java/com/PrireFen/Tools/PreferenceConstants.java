/*
 * Collects the string keys for stored preferences so every reader and writer uses one spelling:
 * keys for the last entry time, the entry day count, the first entry, KEY_NoFiretOpenAd and
 * KEY_AdNumber, then three groups (Admob, AdSet, AdShengLiang), each with an Open, Inter and
 * Reward key. Changing a value stops it matching data already saved under the old key.
 */
package com.PrireFen.Tools;

public class PreferenceConstants
{
    //记录上次进入游戏的时间
    public static final String KEY_Time_LastEnterGame = "Time_LastEnterGame";

    //记录进入游戏的天数
    public static final String KEY_Enter_Game_DayCount = "EnterGameDayCount";

    //记录首次进入游戏的时间
    public static final String KEY_FiretEnter = "FiretEnter";

    public static final String KEY_NoFiretOpenAd = "NoFiretOpenAd";

    public static final String KEY_AdNumber = "AdNumber";

    public static final String KEY_AdmobOpen = "AdmobOpen";
    public static final String KEY_AdmobInter = "AdmobInter";
    public static final String KEY_AdmobReward = "AdmobReward";

    public static final String KEY_AdSetOpen = "AdSetOpen";
    public static final String KEY_AdSetInter = "AdSetInter";
    public static final String KEY_AdSetReward = "AdSetReward";

    public static final String KEY_AdShengLiangOpen = "AdShengLiangOpen";
    public static final String KEY_AdShengLiangInter = "AdShengLiangInter";
    public static final String KEY_AdShengLiangReward = "AdShengLiangReward";

}
