package com.android.common.Tools;

import android.content.Context;
import android.content.SharedPreferences;

import com.android.common.CommonMgr;

/**
 * Replacement for the common library's key-value store: one SharedPreferences file of the app, so
 * the values outlive the process.
 */
public class Preference {

    private static Preference instance;

    public static Preference getInstance() {
        if (instance == null) {
            instance = new Preference();
        }
        return instance;
    }

    SharedPreferences Prefs() {
        return CommonMgr.getInstance().GetContext().getSharedPreferences("CommonPreference", Context.MODE_PRIVATE);
    }

    public boolean GetBoolean(String key, boolean defValue) {
        return Prefs().getBoolean(key, defValue);
    }

    public void SetBoolean(String key, boolean value) {
        Prefs().edit().putBoolean(key, value).apply();
    }

    public String GetString(String key, String defValue) {
        return Prefs().getString(key, defValue);
    }

    public void SetString(String key, String value) {
        Prefs().edit().putString(key, value).apply();
    }

    public int GetInt(String key, int defValue) {
        return Prefs().getInt(key, defValue);
    }

    public void SetInt(String key, int value) {
        Prefs().edit().putInt(key, value).apply();
    }

    // 标记是否已记录 (不存在时为 false)
    public boolean IsOnly(String key) {
        return GetBoolean(key, false);
    }

    public void IsOnly(String key, boolean value) {
        SetBoolean(key, value);
    }
}
