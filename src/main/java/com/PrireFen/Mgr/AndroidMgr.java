/*
 * Coordinates the native side of the game. MainActivity calls OnInit once to store the activity,
 * set up the common library and watch the process lifecycle. Unity later triggers InitUnity,
 * InitTapSDK and EnterGame through AllEvent. InitTapSDK starts ads and TapTap and counts distinct
 * play days, and every analytics call ends as a TapTap event through Log_Tap. SendUnityMessage is
 * the single outgoing path to Unity and is also handed to CommonMgr as its sender. OnInit must run
 * before the other initialisers, which read the stored activity.
 */
package com.PrireFen.Mgr;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.PrireFen.Event.AllEvent;
import com.PrireFen.MainActivity;
import com.PrireFen.Tools.CameraPhotoUtils;
import com.PrireFen.Tools.PreferenceConstants;
import com.android.HView.HViewMgr;
import com.android.common.CommonMgr;
import com.android.common.Interface.LogCallBack;
import com.android.common.Tools.Logo;
import com.android.common.Tools.Preference;
import com.android.common.Tools.Utils;
import com.unity3d.player.UnityPlayer;

import java.text.SimpleDateFormat;
import java.util.Date;

public class AndroidMgr implements LogCallBack, DefaultLifecycleObserver {

    private static AndroidMgr instance;
    private String TAG = getClass().getSimpleName();


    public static AndroidMgr getInstance() {
        if (instance == null) {
            instance = new AndroidMgr();
        }
        return instance;
    }

    public boolean IsTestPackage() {
        return isTestPackage;
    }


    //region  初始化相关


    MainActivity mainActivity;
    Context context;
    boolean isTestPackage;

    AndroidMgr() {
    }

    public void OnInit(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
        // CommonMgr and Logo below receive this context taken from the Unity player.
        context = mainActivity.getUnityPlayer().getContext();

        CommonMgr.getInstance().Init(context, this, this::SendUnityMessage);


        isTestPackage = Utils.getInstance().IsApkInDebug();
        if (isTestPackage) Log.i(TAG, "测试包");
        else Log.i(TAG, "正式包");

        Logo.getInstance().Init(context, mainActivity.getUnityPlayer().getFrameLayout(), "");

        // Registers for process-wide start events, which drive the resume open ad in onStart.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }


    public void InitTapSDK() {
        InitAd();
        // 初始化TapTap Sdk
        TaptapMgr.getInstance().Init(mainActivity);


        // Counts each calendar day the game is entered. On first launch nothing is stored yet, so
        // the strings differ, the count goes from 0 to 1 and GameDay 1 is sent. A second launch on
        // the same day finds equal strings and changes nothing.
        String LastEnterGameDay = Preference.getInstance().GetString(PreferenceConstants.KEY_Time_LastEnterGame, "");
        String NowDayTime = GetNowDayTime();
        if (!NowDayTime.equals(LastEnterGameDay)) {
            Preference.getInstance().SetString(PreferenceConstants.KEY_Time_LastEnterGame, NowDayTime);
            Preference.getInstance().SetInt(PreferenceConstants.KEY_Enter_Game_DayCount, Preference.getInstance().GetInt(PreferenceConstants.KEY_Enter_Game_DayCount, 0) + 1);
            Log_Tap("GameDay", "GameDay", Preference.getInstance().GetInt(PreferenceConstants.KEY_Enter_Game_DayCount, 0) + "");
        }
        enterGameDayCount = Preference.getInstance().GetInt(PreferenceConstants.KEY_Enter_Game_DayCount, 0);
        // Each distinct count, such as GameDay_3, is reported only once, through LogOnly.
        LogOnly("GameDay_" + enterGameDayCount);
    }

    // 获取当前日期
    public String GetNowDayTime() {
        // Day-level text in the default time zone, so comparing two results shows whether the
        // calendar day changed.
        Date now = new Date();

        // 定义日期格式
        SimpleDateFormat dayTime = new SimpleDateFormat("yyyy-MM-dd");

        return dayTime.format(now);
    }


    public void InitUnity() {
        CloseLogoMask();


        // Only the first run sends the tap event, and only in a debug build, because LogTestOnly
        // filters it.
        if (!Preference.getInstance().IsOnly(PreferenceConstants.KEY_FiretEnter)) {
            Preference.getInstance().IsOnly(PreferenceConstants.KEY_FiretEnter, true);
            LogTestOnly("tap");
        }
    }

    public void EnterGame() {
        HViewMgr.getInstance().Init(mainActivity, "https://assets.example/Game/PrireFen/H5/TBL_H5Url.txt", "");
    }

    // 关闭 logo臂章 遮罩
    public void CloseLogoMask() {
        Logo.getInstance().CloseLogoMask();
    }


    //endregion


    //region  广告相关

    int enterGameDayCount;

    void InitAd() {
        QinAdsMgr.getInstance().Init(mainActivity);
    }

    /*
     *开屏广告准备好了
     */
    void OpenAdReady(boolean IsReady) {
        Log.i(TAG, "OpenAdReady:" + IsReady);
        SendUnityMessage("ReadyOpenAd", "1");
    }

    void AdsLog(String adType, String rateType, double showAdNetworkRevenue) {
        Log.i(TAG, "OpenAdReady_" + adType + "_" + rateType);
    }

    //endregion


    //region  打点 统计


    @Override
    public void Log(String cont, String eventName) {
        // Joins the two parts with an underscore and sends them as one single-value TapTap event.
        Log(cont + "_" + eventName);
    }


    // 【打点】 taptap
    public void Log_Tap(String cont, String key, String eventName) {
        TaptapMgr.getInstance().Log(cont, key, eventName);
    }

    // 【打点】 只记录一次
    public void LogOnly(String log) {
        // Preference.IsOnly is checked as a marker for the exact string and then set, so repeating
        // the same log later sends nothing.
        if (!Preference.getInstance().IsOnly(log)) {
            Preference.getInstance().IsOnly(log, true);
            Log(log);
        }
    }

    //endregion


    //region  发送信息给Unity


    @Override
    public void Log(String log) {
        // The string serves as both the event name and the key, with the value 1.
        Log_Tap(log, log, "1");
    }

    @Override
    public void LogTestOnly(String log) {
        if (isTestPackage) Log(log);
    }


    // 发送给Unity 结果
    public void SendUnityMessage(String methodName, String arg) {
        // Every message goes to the Unity object PlatformToUnity.
        UnityPlayer.UnitySendMessage("PlatformToUnity", methodName, arg);
    }


    public void OnKeyDown(int keyCode, KeyEvent event) {
    }

    //endregion

    //region  其他系统事件 回调


    // 相机 相册 回调
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CameraPhotoUtils.getInstance().onActivityResult(requestCode, resultCode, data);
    }


    boolean firetOnStart;

    @Override
    public void onStart(LifecycleOwner owner) {

        // The first start is the cold launch, where EnterGame handles the open ad. Only returns
        // from the background reach the ad call.
        if (!firetOnStart) {
            firetOnStart = true;
            return;
        }
        Log.d("Qin_AdMgr", "openAd:2");
        // The handler posts to the thread that runs onStart, and the ad is attempted half a second
        // after the app returns.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AllEvent.getInstance().PlayOpenAd();
            }
        }, 500);
    }
    //endregion
}
