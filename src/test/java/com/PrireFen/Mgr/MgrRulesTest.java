/*
 * Checks the rules the managers add on top of the game's calls: parsing of the remote list, the
 * special_ad switch, stored units versus built-in ones, the show order by revenue, reward
 * fallback, the open ad counter, the daily count and compliance codes. Each test starts from a
 * fresh launch and reads results from logs, preferences and the ad instances' show state.
 */
package com.PrireFen.Mgr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.PrireFen.LaunchedApp;
import com.PrireFen.Start;
import com.ads.adshengliang.AdShengLiang_InterAd;
import com.ads.adshengliang.AdShengLiang_RewardAd;
import com.android.common.Tools.Preference;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/** The rules QinAdsMgr, AndroidMgr and TaptapMgr add to the game's calls. */
public class MgrRulesTest extends LaunchedApp {

    QinAdsMgr qin() {
        return QinAdsMgr.getInstance();
    }

    @Test
    public void remoteListLinesAreKeyHashValueAndALaterLineWins() throws Exception {
        // Each line is key#value: the third field of the first line is dropped, lines with no hash
        // or an unknown key store nothing, a trailing \r does not spoil the value, and the later
        // inter line wins.
        Serve("adshengliang_open#{\"o1\": 5}#dropped\nno hash here\nunknown_key#v\n"
                + "adshengliang_inter#{\"i1\": 1}\r\nadshengliang_inter#{\"i2\": 2}\n", "");
        Call("InitTapSDK");
        assertEquals("{\"o1\": 5}", Preference.getInstance().GetString("AdShengLiangOpen", ""));
        assertEquals("{\"i2\": 2}", Preference.getInstance().GetString("AdShengLiangInter", ""));
        assertTrue(Logs("AdsMgr_AdShengLiang_InterAd").contains("LoadAd i2"));
        // Reward has no served line, so it loads its built-in unit.
        assertTrue(Logs("AdsMgr_AdShengLiang_RewardAd").contains("LoadAd 948000201"));
    }

    @Test
    public void specialModeNeedsANumberAboveTenOfTwoCharacters() {
        // "10" is not above ten, "9" has one character, and "x" and "1e" are not numbers, so each
        // leaves special_ad false.
        for (String value : new String[]{"10", "9", "x", "1e"}) {
            qin().SetUnitsKeyValue("special_ad", value);
            assertFalse(value, qin().special_ad);
        }
        qin().SetUnitsKeyValue("special_ad", "60");
        assertTrue(qin().special_ad);
    }

    @Test
    public void storedUnitsOfOneCharacterFallBackToTheResources() throws Exception {
        // A stored value of one character is ignored and the built-in open unit loads; the stored
        // reward list is the only reward unit loaded.
        Preference.getInstance().SetString("AdShengLiangOpen", "x");
        Preference.getInstance().SetString("AdShengLiangReward", "{\"r9\": 9}");
        Call("InitTapSDK");
        assertTrue(Logs("AdsMgr_AdShengLiang_OpenAd").contains("LoadAd 888000101"));
        assertEquals(List.of("LoadAd r9"), Logs("AdsMgr_AdShengLiang_RewardAd").stream().filter(l -> l.startsWith("LoadAd")).collect(Collectors.toList()));
    }

    @Test
    public void highRevenueOrderIsRewardThenInterThenOpenAndOpenWaitsForAShowingAd() throws Exception {
        Call("InitTapSDK");
        // The first call shows the reward ad, the second the inter ad, and the third finds the
        // open ad blocked while another ad shows.
        assertTrue(qin().PlayHighRevenueAd(true, true, true, null));
        assertTrue(AdShengLiang_RewardAd.getInstance().PD_AdIsShow());
        assertTrue(qin().PlayHighRevenueAd(true, true, true, null));
        assertTrue(AdShengLiang_InterAd.getInstance().PD_AdIsShow());
        assertFalse(qin().PlayHighRevenueAd(true, true, true, null));
    }

    @Test
    public void rewardFallsBackToTheOpenAdWhenNoOtherUnitLoads() throws Exception {
        // Units with an empty id don't load, so the reward call is met by launching the open ad
        // activity.
        Preference.getInstance().SetString("AdShengLiangReward", "{\"\": 9}");
        Preference.getInstance().SetString("AdShengLiangInter", "{\"\": 9}");
        Call("InitTapSDK");
        assertTrue((boolean) Call("PlayRewardedAd", "main"));
        assertEquals(1, Start.launched.size());
    }

    @Test
    public void specialModeTriesTheOtherTypeFirstAndInterWaitsForItsInterval() throws Exception {
        // With special_ad on, PlayOpenAd shows the inter ad instead, and a second call right after
        // is refused.
        qin().SetUnitsKeyValue("special_ad", "60");
        Call("InitTapSDK");
        assertTrue(qin().PlayOpenAd());
        assertTrue(AdShengLiang_InterAd.getInstance().PD_AdIsShow());
        assertFalse(qin().PlayOpenAd());
        Start.Settle(2000);
        // 2000 ms on, the inter call succeeds without swapping in the reward ad.
        assertTrue(qin().PlayInterAd());
        assertFalse(AdShengLiang_RewardAd.getInstance().PD_AdIsShow());
        Start.Settle(60000);
        // After 60000 ms more the inter call shows the reward ad, and a call right after shows it
        // no more.
        assertTrue(qin().PlayInterAd());
        assertTrue(AdShengLiang_RewardAd.getInstance().PD_AdIsShow());
        Start.Settle(0);
        assertTrue(qin().PlayInterAd());
        assertFalse(AdShengLiang_RewardAd.getInstance().PD_AdIsShow());
        assertTrue(Logs("Qin_AdMgr").contains("AdUtils2  60 special_ad:true"));
    }

    @Test
    public void everyFifthOpenAdSendsTheAdNumberEvent() throws Exception {
        // From 4, two increments reach 5 and 6; only 5 sends the adNumber event, and the stored
        // count is 6.
        Preference.getInstance().SetInt("AdNumber", 4);
        Call("InitTapSDK");
        qin().AdNumberAdd();
        qin().AdNumberAdd();
        assertEquals(List.of("adNumber {\"adNumber\":\"5\"}"), Logs("TapTapEvent").stream().filter(l -> l.startsWith("adNumber")).collect(Collectors.toList()));
        assertEquals(6, Preference.getInstance().GetInt("AdNumber", 0));
    }

    @Test
    public void gameDayCountRisesOnceACalendarDay() throws Exception {
        // Two inits on one day count one day; setting the last entry to a past date makes the
        // third init count day 2.
        Call("InitTapSDK");
        Call("InitTapSDK");
        Preference.getInstance().SetString("Time_LastEnterGame", "2000-01-01");
        Call("InitTapSDK");
        assertEquals(List.of("GameDay {\"GameDay\":\"1\"}", "GameDay_1 {\"GameDay_1\":\"1\"}", "GameDay {\"GameDay\":\"2\"}", "GameDay_2 {\"GameDay_2\":\"1\"}"),
                Logs("TapTapEvent").stream().filter(l -> l.startsWith("GameDay")).collect(Collectors.toList()));
    }

    @Test
    public void complianceCodesReachUnityAndOthersRestartCompliance() throws Exception {
        Call("InitTapSDK");
        // The callback init registered is read from TapTapCompliance's static field so codes can
        // be fed straight to it.
        Field field = TapTapCompliance.class.getDeclaredField("callback");
        field.setAccessible(true);
        TapTapComplianceCallback callback = (TapTapComplianceCallback) field.get(null);
        // The expected Unity messages follow these codes in order, after the one from init.
        for (int code : new int[]{500, 1030, 1050, 9002}) callback.onComplianceResult(code, Map.of());
        Start.Settle(0);
        assertEquals(List.of("PlatformToUnity AuthenticationSuccessful 1", "PlatformToUnity AuthenticationSuccessful 1", "PlatformToUnity OutOrChangeAccounts 1",
                "PlatformToUnity OutOrChangeAccounts 1", "PlatformToUnity AuthenticationSuccessful 1"), Logs("Unity"));
    }
}
