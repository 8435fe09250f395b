package com.android.common.Tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.telephony.TelephonyManager;

import com.android.common.CommonMgr;

import java.util.Locale;

/**
 * Replacement for the common library's device helpers: vibration, country code, debug build.
 */
public class Utils {

    private static Utils instance;

    public static Utils getInstance() {
        if (instance == null) {
            instance = new Utils();
        }
        return instance;
    }

    public void Vibrate(int ms) {
        Vibrator vibrator = (Vibrator) CommonMgr.getInstance().GetContext().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
    }

    // SIM 卡的国家码, 没有 SIM 卡时取系统语言的国家
    public String getCountryZipCode() {
        TelephonyManager telephonyManager = (TelephonyManager) CommonMgr.getInstance().GetContext().getSystemService(Context.TELEPHONY_SERVICE);
        String country = telephonyManager == null ? null : telephonyManager.getSimCountryIso();
        if (country == null || country.isEmpty()) {
            country = Locale.getDefault().getCountry();
        }
        return country.toUpperCase(Locale.ROOT);
    }

    public boolean IsApkInDebug() {
        ApplicationInfo info = CommonMgr.getInstance().GetContext().getApplicationInfo();
        return (info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
