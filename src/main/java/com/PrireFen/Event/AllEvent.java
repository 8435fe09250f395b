/*
 * Acts as the Java-side entry point for calls coming from Unity, forwarding each one to a manager
 * singleton: game flow and logging to AndroidMgr, ads to QinAdsMgr, login and review to TaptapMgr,
 * and image picking to CameraPhotoUtils. Results that must travel back to Unity go through
 * SendUnityMessage, which AndroidMgr routes to the Unity object. The single lazily created
 * instance captures the Unity activity when it is first built, so getInstance must not be called
 * before that activity exists.
 */
package com.PrireFen.Event;

import android.app.Activity;
import android.util.Log;

import com.PrireFen.Mgr.AndroidMgr;
import com.PrireFen.Mgr.QinAdsMgr;
import com.PrireFen.Mgr.TaptapMgr;
import com.PrireFen.Tools.CameraPhotoUtils;
import com.PrireFen.Tools.PreferenceConstants;
import com.android.common.Tools.Preference;
import com.android.common.Tools.Utils;
import com.unity3d.player.UnityPlayer;

public class AllEvent implements CallBack {

    private static AllEvent instance;
    private String TAG = AllEvent.class.getSimpleName();


    public static AllEvent getInstance() {
        if (instance == null) {
            instance = new AllEvent();
        }
        return instance;
    }


    /**
     * Read once when the singleton is built; a later activity that replaces it is not picked up.
     */
    Activity activity = UnityPlayer.currentActivity;


    AllEvent() {
    }


    // region 游戏事件

    public void EnterUnity() {
        AndroidMgr.getInstance().InitUnity();
    }

    public void EnterGame() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // On the first call the stored flag is false, so it is set and no open ad is
                // shown. Every later call plays one, including after a restart if Preference keeps
                // the value.
                if (!Preference.getInstance().GetBoolean(PreferenceConstants.KEY_NoFiretOpenAd, false)) {
                    Preference.getInstance().SetBoolean(PreferenceConstants.KEY_NoFiretOpenAd, true);
                    return;
                }
                Log.d("Qin_AdMgr", "openAd:1");
                PlayOpenAd();
            }
        });
        // Runs at once on the calling thread, without waiting for the posted ad runnable.
        AndroidMgr.getInstance().EnterGame();
    }


    //endregion


    //region  广告事件


    public boolean PD_IsGetAdNetwork(int val) {
        return QinAdsMgr.getInstance().IsGetAdsNetWork(val);
    }


    public boolean PlayOpenAd() {
        return QinAdsMgr.getInstance().PlayOpenAd();
    }


    public boolean PlayRewardedAd(String PlacementId) {
        return QinAdsMgr.getInstance().PlayRewardAd();
    }

    public boolean IsReadyRewardedAd() {
        return QinAdsMgr.getInstance().IsReadyRewardedAd();
    }

    public boolean PlayInterstitialAd(String PlacementId) {
        return QinAdsMgr.getInstance().PlayInterAd();
    }
    //endregion


    //region  工具事件


    public void SendUnityMessage(String methodName, String arg) {
        AndroidMgr.getInstance().SendUnityMessage(methodName, arg);
    }


    public void Vibrate(int time) {
        Utils.getInstance().Vibrate(time);
    }


    public void Log_Upload(String log) {
        AndroidMgr.getInstance().Log(log);
    }


    /**
     * Unlike Log_Upload, this reports a given string only the first time AndroidMgr.LogOnly sees
     * it.
     */
    public void LogOnly_Upload(String log) {
        AndroidMgr.getInstance().LogOnly(log);
    }

    public void AFLog(String log) {
        AndroidMgr.getInstance().Log(log);
    }


    public void GetCameraImage(int size, int quality) {
        CameraPhotoUtils.getInstance().cropFromTake(size, quality);
    }

    public void GetPhotoImage(int size, int quality) {
        CameraPhotoUtils.getInstance().cropFromGallery(size, quality);
    }

    public byte[] GetPhotoImageBytes() {
        return CameraPhotoUtils.getInstance().GetPhotoImageBytes();
    }


    public String GetCountryCode() {
        return Utils.getInstance().getCountryZipCode();
    }

    //endregion


    //region 回调接收


    @Override
    public void result(String res) {
    }

    //endregion


    public void InitTapSDK() {
        AndroidMgr.getInstance().InitTapSDK();
    }

    public void LoginAndAuthentication() {
        TaptapMgr.getInstance().Login();
    }

    public void GameInitEnd() {
    }

    public void OpenReview() {
        TaptapMgr.getInstance().OpenReview();
    }

}
