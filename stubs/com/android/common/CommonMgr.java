package com.android.common;

import android.content.Context;

import com.android.common.Interface.LogCallBack;

import java.util.function.BiConsumer;

/**
 * Replacement for the maker's common library entry point: it keeps the application context that
 * the library's tools use.
 */
public class CommonMgr {

    private static CommonMgr instance;

    public static CommonMgr getInstance() {
        if (instance == null) {
            instance = new CommonMgr();
        }
        return instance;
    }

    Context context;

    public void Init(Context context, LogCallBack logCallBack, BiConsumer<String, String> sendUnityMessage) {
        this.context = context.getApplicationContext();
    }

    public Context GetContext() {
        return context;
    }
}
