/*
 * Calls each AllEvent entry the game uses on a freshly launched app, through Start.Call, and
 * checks what follows. Results are read from the log lines captured per tag, from the activities
 * Start records in launched, from Robolectric shadows of system services and views, and from
 * stored preferences. Serve supplies the remote ad and page lists, and Start.Settle moves the
 * clock for the timed rules.
 */
package com.PrireFen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.PrireFen.Mgr.AndroidMgr;
import com.PrireFen.Mgr.TaptapMgr;
import com.ads.adshengliang.AdShengLiang_OpenActivity;
import com.ads.main.AdsMgr;
import com.ads.main.AdsTools;
import com.ads.main.allenum.AdsUnitsType;
import com.android.common.Tools.Preference;
import com.taptap.sdk.login.TapTapLogin;

import org.junit.Test;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

/** The app started as Android starts it, and each service called as the game calls AllEvent. */
public class AllEventTest extends LaunchedApp {

    @Test
    public void launchLaysTheLogoMaskOverTheGame() {
        // The single child of the game's frame layout is the view laid over it at launch;
        // AndroidMgr also logs the expected marker text.
        assertEquals(1, main.get().getUnityPlayer().getFrameLayout().getChildCount());
        assertTrue(Logs("AndroidMgr").contains("测试包"));
    }

    @Test
    public void enterUnityRemovesTheMaskAndLogsTapOnTheFirstRunOnly() throws Exception {
        // Two calls still give one tap event, and the second call, with nothing left to remove,
        // does not throw.
        Call("EnterUnity");
        Call("EnterUnity");
        assertEquals(0, main.get().getUnityPlayer().getFrameLayout().getChildCount());
        assertEquals(List.of("tap {\"tap\":\"1\"}"), Logs("TapTapEvent"));
    }

    @Test
    public void initTapSdkTakesTheServedUnitsLogsInAndCountsTheDay() throws Exception {
        // The served line names the reward key, so its JSON is stored and unit 555/1 loads; the
        // open ad, with no served line, loads its built-in unit. Init also reports success to
        // Unity and counts day 1.
        Serve("adshengliang_reward#{\"555/1\": 70}", "");
        Call("InitTapSDK");
        assertEquals("{\"555/1\": 70}", Preference.getInstance().GetString("AdShengLiangReward", ""));
        assertTrue(Logs("AdsMgr_AdShengLiang_RewardAd").contains("LoadAd 555/1"));
        assertTrue(Logs("AdsMgr_AdShengLiang_OpenAd").contains("LoadAd 888000101"));
        assertEquals(List.of("PlatformToUnity AuthenticationSuccessful 1"), Logs("Unity"));
        assertEquals(List.of("GameDay {\"GameDay\":\"1\"}", "GameDay_1 {\"GameDay_1\":\"1\"}"), Logs("TapTapEvent"));
    }

    @Test
    public void loginFailsBeforeTheSdkIsSetUpAndPassesComplianceAfter() throws Exception {
        // Before InitTapSDK login fails; after it, Unity gets one success from init and one from
        // the login call.
        Call("LoginAndAuthentication");
        assertEquals(List.of("PlatformToUnity LoginFail 1"), Logs("Unity"));
        Call("InitTapSDK");
        Call("LoginAndAuthentication");
        assertEquals(List.of("PlatformToUnity LoginFail 1", "PlatformToUnity AuthenticationSuccessful 1",
                "PlatformToUnity AuthenticationSuccessful 1"), Logs("Unity"));
    }

    @Test
    public void openReviewAsksForTheReviewPage() throws Exception {
        // One log line under TapTapReview shows the review page was asked for once.
        Call("OpenReview");
        assertEquals(1, Logs("TapTapReview").size());
    }

    @Test
    public void enterGameShowsTheServedPageAndTheOpenAdFromTheSecondEntry() throws Exception {
        // The page list has blank lines around the address, and only the address is loaded.
        Serve("", "\nhttps://h5.example/game.html\n");
        Call("InitTapSDK");
        Call("EnterGame");
        assertTrue(Start.launched.isEmpty());
        ViewGroup content = main.get().findViewById(android.R.id.content);
        // The page sits as the first child of the last view added to the content frame.
        WebView page = (WebView) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        assertEquals("https://h5.example/game.html", shadowOf(page).getLastLoadedUrl());
        // Only the second entry launches the open ad activity.
        Call("EnterGame");
        assertTrue(Start.launched.get(0).get() instanceof AdShengLiang_OpenActivity);
    }

    @Test
    public void openAdShowsInItsActivityThenIsRefusedForTwoSeconds() throws Exception {
        Call("InitTapSDK");
        // The ad shows in its own activity, which has finished itself within 3000 ms.
        assertTrue((boolean) Call("PlayOpenAd"));
        Activity ad = Start.launched.get(0).get();
        assertTrue(ad instanceof AdShengLiang_OpenActivity);
        Start.Settle(3000);
        assertTrue(ad.isFinishing());
        // Right after it closes the ad is refused, and 2000 ms later it is accepted again.
        assertFalse((boolean) Call("PlayOpenAd"));
        Start.Settle(2000);
        assertTrue((boolean) Call("PlayOpenAd"));
        // Closing by back press also lets the ad play 2000 ms later; Settle(0) first lets Start
        // destroy the finished activity.
        Start.launched.get(0).get().onBackPressed();
        Start.Settle(0);
        Start.Settle(2000);
        assertTrue((boolean) Call("PlayOpenAd"));
    }

    @Test
    public void rewardedAdRewardsUnity() throws Exception {
        Call("InitTapSDK");
        // "main" is passed through as the placement string.
        assertTrue((boolean) Call("PlayRewardedAd", "main"));
        assertTrue(Logs("Unity").contains("PlatformToUnity RewardAdSuccess 1"));
    }

    @Test
    public void rewardedAdIsReadyOnceAUnitLoaded() throws Exception {
        // With no unit loaded before init, nothing is ready.
        assertFalse((boolean) Call("IsReadyRewardedAd"));
        Call("InitTapSDK");
        assertTrue((boolean) Call("IsReadyRewardedAd"));
    }

    @Test
    public void interstitialAdShows() throws Exception {
        Call("InitTapSDK");
        // The interstitial is shown and closed within the settle that follows the call.
        assertTrue((boolean) Call("PlayInterstitialAd", "main"));
        assertTrue(Logs("AdsMgr_AdShengLiang_InterAd").contains("onAdClose"));
    }

    @Test
    public void adNetworkIsGotOnceAUnitOfThatTypeLoaded() throws Exception {
        // Codes map as in AdsUnitsType: 0 open, 1 reward, 2 inter all load; 3 banner has no
        // source, and 9 is no type at all.
        assertFalse((boolean) Call("PD_IsGetAdNetwork", "1"));
        Call("InitTapSDK");
        for (String type : new String[]{"0", "1", "2"}) assertTrue((boolean) Call("PD_IsGetAdNetwork", type));
        assertFalse((boolean) Call("PD_IsGetAdNetwork", "3"));
        assertFalse((boolean) Call("PD_IsGetAdNetwork", "9"));
    }

    @Test
    public void unityMessagesReachPlatformToUnity() throws Exception {
        // Both strings reach Unity unchanged as message name and value.
        Call("SendUnityMessage", "GameOver", "2");
        assertEquals(List.of("PlatformToUnity GameOver 2"), Logs("Unity"));
    }

    @Test
    public void vibrateRunsTheVibrator() throws Exception {
        // "200" is parsed to the method's parameter type by Start.Call, and the vibrator shadow
        // records 200 ms.
        Call("Vibrate", "200");
        assertEquals(200, shadowOf(main.get().getSystemService(Vibrator.class)).getMilliseconds());
    }

    @Test
    public void uploadsLogEventsAndLogOnlyOncePerString() throws Exception {
        // Each upload sends its string as event name with value "1"; the repeated LogOnly_Upload
        // of "x" adds no second event.
        Call("Log_Upload", "hello");
        Call("AFLog", "af");
        Call("LogOnly_Upload", "x");
        Call("LogOnly_Upload", "x");
        assertEquals(List.of("hello {\"hello\":\"1\"}", "af {\"af\":\"1\"}", "x {\"x\":\"1\"}"), Logs("TapTapEvent"));
    }

    @Test
    public void photosAreCroppedToSquareJpegsAndOtherResultsChangeNothing() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        // A 400 x 300 image, so the square crop must drop 50 pixels on each side before scaling.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // Nothing is stored before the first photo result.
        assertNull(Call("GetPhotoImageBytes"));
        Call("GetPhotoImage", "256", "80");
        Start.AnswerPhoto(main.get(), file.getPath());
        byte[] gallery = (byte[]) Call("GetPhotoImageBytes");
        Bitmap image = BitmapFactory.decodeByteArray(gallery, 0, gallery.length);
        assertEquals(256, image.getWidth());
        assertEquals(256, image.getHeight());
        Call("GetCameraImage", "128", "50");
        // The camera path answers with a bitmap in the "data" extra, and the result is 128 high.
        Start.AnswerPhoto(main.get(), file.getPath());
        byte[] camera = (byte[]) Call("GetPhotoImageBytes");
        assertEquals(128, BitmapFactory.decodeByteArray(camera, 0, camera.length).getHeight());
        Call("GetPhotoImage", "64", "50");
        // A cancelled gallery request and an unknown request code both leave the very same array
        // in place.
        Start.AnswerPhoto(main.get(), "");
        AndroidMgr.getInstance().onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("data", image));
        assertSame(camera, Call("GetPhotoImageBytes"));
    }

    @Test
    public void countryCodeIsTheSimsInUpperCase() throws Exception {
        // The SIM country "cn" comes back upper-cased.
        shadowOf(main.get().getSystemService(TelephonyManager.class)).setSimCountryIso("cn");
        assertEquals("CN", Call("GetCountryCode"));
    }

    @Test
    public void tapTapLogoutAndAccountOutReachTheSdk() throws Exception {
        Call("InitTapSDK");
        // Logout clears the current TapTap account.
        TaptapMgr.getInstance().Logout();
        assertNull(TapTapLogin.getCurrentTapAccount());
        // AccountOut leads, after settling, to the compliance log line with code 1000.
        TaptapMgr.getInstance().AccountOut();
        Start.Settle(0);
        assertTrue(Logs("TaptapMgr").contains("合规认证 code: 1000"));
    }

    @Test
    public void adsLibraryHasNoBannersAndBuildsUnitsFromJson() throws Exception {
        Call("InitTapSDK");
        // No banner is ever shown, and closing a banner that never showed does not throw.
        assertFalse(AdsMgr.getInstance().ShowBannerAd(null, false));
        AdsMgr.getInstance().CloseBannerAd();
        assertFalse(AdsMgr.getInstance().PD_BannerAdIsShow());
        assertEquals("a/b", AdsTools.GetAdsData("S", AdsUnitsType.Open, "{\"a/b\": 2.5}").GetOpen_UnitIds().get(0).adUnitsId);
        // A JSON array or cut-off JSON gives null, while an object maps each key to a unit id.
        assertNull(AdsTools.GetAdsData("S", AdsUnitsType.Open, "[\"a\"]"));
        assertNull(AdsTools.GetAdsData("S", AdsUnitsType.Open, "{\"a\": "));
    }
}
