/*
 * Checks the unit rules shared by the AdShengLiang open, reward and inter ads: which loaded unit
 * is offered, the retry delay after a failed load, and the open activity closing when nothing is
 * ready. It also checks how AdsMgr picks a source by eCPM, using proxy sources, and what reward
 * results send to Unity.
 */
package com.ads.adshengliang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.PrireFen.LaunchedApp;
import com.PrireFen.Mgr.QinAdsMgr;
import com.PrireFen.Start;
import com.ads.main.AdsMgr;
import com.ads.main.AdsUnitsData;
import com.ads.main.AdsUnitsLoadingType;
import com.ads.main.allenum.AdsUnitsType;
import com.ads.main.inf.AdsSource;

import org.junit.Test;

import java.lang.reflect.Proxy;
import java.util.List;
import java.util.function.Function;

/** The rules of AdsMgr and of the AdShengLiang units. */
public class AdsRulesTest extends LaunchedApp {

    /**
     * A unit already marked Loaded, with id "u" plus the eCPM, such as "u5.0".
     */
    static AdsUnitsData Loaded(float ecpm) {
        AdsUnitsData unit = new AdsUnitsData("u" + ecpm, ecpm, "ShengLiang");
        unit.adsUnitsLoadingType = AdsUnitsLoadingType.Loaded;
        return unit;
    }

    @Test
    public void unitsOfferTheHighestLoadedEcpmTheEarlierOnTiesAndNothingWhileOneShows() {
        // Each entry sets one ad type up with the given units and returns the unit it would offer.
        List<Function<List<AdsUnitsData>, AdsUnitsData>> types = List.of(
                units -> { AdShengLiang_OpenAd.getInstance().Init(main.get(), units, 1); return AdShengLiang_OpenAd.getInstance().GetLoadedAdMaxRevenueData(); },
                units -> { AdShengLiang_RewardAd.getInstance().Init(main.get(), units, 1); return AdShengLiang_RewardAd.getInstance().GetLoadedAdMaxRevenueData(); },
                units -> { AdShengLiang_InterAd.getInstance().Init(main.get(), units, 1); return AdShengLiang_InterAd.getInstance().GetLoadedAdMaxRevenueData(); });
        for (Function<List<AdsUnitsData>, AdsUnitsData> best : types) {
            // eCPMs 5, 8, 8 loaded and 9 still loading: 9 is passed over and the first 8 wins.
            List<AdsUnitsData> units = List.of(Loaded(5), Loaded(8), Loaded(8), new AdsUnitsData("u9", 9, "ShengLiang"));
            units.get(3).adsUnitsLoadingType = AdsUnitsLoadingType.Loading;
            assertSame(units.get(1), best.apply(units));
            // Once any unit of the type is showing, none is offered.
            units.get(0).adsUnitsLoadingType = AdsUnitsLoadingType.Show;
            assertNull(best.apply(units));
        }
    }

    @Test
    public void aFailedLoadIsRetriedAfterThirtySeconds() throws Exception {
        // An empty id is loaded once at setup; 29999 ms later still once, and at 30000 ms a second
        // time.
        AdShengLiang_RewardAd.getInstance().Init(main.get(), List.of(new AdsUnitsData("", 3, "ShengLiang")), 1);
        Start.Settle(29999);
        assertEquals(1, Logs("AdsMgr_AdShengLiang_RewardAd").stream().filter(l -> l.startsWith("LoadAd")).count());
        Start.Settle(1);
        assertEquals(2, Logs("AdsMgr_AdShengLiang_RewardAd").stream().filter(l -> l.startsWith("LoadAd")).count());
    }

    @Test
    public void theOpenActivityClosesWhenNothingIsReady() throws Exception {
        Call("InitTapSDK");
        assertTrue(AdShengLiang_OpenAd.getInstance().ShowAd());
        // Marking every open unit as loading after the activity is up makes it close itself and
        // log HideActivity.
        AdShengLiang_OpenAd.getInstance().adsUnitsDatas.forEach(unit -> unit.adsUnitsLoadingType = AdsUnitsLoadingType.Loading);
        Start.Settle(0);
        assertTrue(Start.launched.isEmpty());
        assertTrue(Logs("AdsMgr_AdShengLiang_OpenAd").contains("HideActivity"));
    }

    static AdsSource Source(float ecpm) {
        // Each proxy method returns ecpm for GetLoadedAdMaxECPM, false for boolean methods and
        // null for the rest.
        return (AdsSource) Proxy.newProxyInstance(AdsSource.class.getClassLoader(), new Class<?>[]{AdsSource.class},
                (proxy, method, args) -> method.getName().equals("GetLoadedAdMaxECPM") ? ecpm : method.getReturnType() == boolean.class ? false : null);
    }

    @Test
    public void adsMgrPicksTheSourceWithTheHighestLoadedEcpmAndNoneWithoutOne() {
        AdsSource low = Source(2), high = Source(7), none = Source(0);
        // Of 2, 7 and 0 the 7 wins, both for one type and for a list of types.
        AdsMgr.getInstance().Init(main.get(), List.of(low, high, none));
        assertSame(high, AdsMgr.getInstance().GetLoadedAdMaxECPMSource(AdsUnitsType.Open));
        assertSame(high, AdsMgr.getInstance().GetLoadedAdMaxECPMSource(List.of(AdsUnitsType.Reward, AdsUnitsType.Inter)));
        // A source whose best eCPM is 0 counts as having nothing loaded.
        AdsMgr.getInstance().Init(main.get(), List.of(none));
        assertNull(AdsMgr.getInstance().GetLoadedAdMaxECPMSource(AdsUnitsType.Open));
    }

    @Test
    public void rewardCallbackSendsClickOrOneAndNothingWithoutReward() throws Exception {
        Call("InitTapSDK");
        QinAdsMgr.getInstance().PlayRewardAd();
        // Exactly two reward messages must follow the init one, the Click one first.
        AdsMgr.getInstance().Reward(true, true);
        AdsMgr.getInstance().Reward(false, false);
        Start.Settle(0);
        assertEquals(List.of("PlatformToUnity AuthenticationSuccessful 1", "PlatformToUnity RewardAdSuccess Click", "PlatformToUnity RewardAdSuccess 1"), Logs("Unity"));
    }
}
