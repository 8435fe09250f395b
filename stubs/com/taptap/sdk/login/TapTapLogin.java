package com.taptap.sdk.login;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;

import java.util.UUID;

/**
 * Stand-in for TapTap sign-in (the sign-in service is not rebuilt): a login on an initialized SDK
 * makes a local account with a generated id. Results arrive later, on the main looper.
 */
public class TapTapLogin {

    private static TapTapAccount currentAccount;

    public static void loginWithScopes(Activity activity, String[] scopes, TapTapCallback<TapTapAccount> callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TapTapSdk.IsInit() || activity == null) {
                callback.onFail(new TapTapException("TapTap SDK not initialized"));
                return;
            }
            currentAccount = new TapTapAccount(UUID.randomUUID().toString());
            Log.i("TapTapLogin", "login " + currentAccount.getUnionId());
            callback.onSuccess(currentAccount);
        });
    }

    public static TapTapAccount getCurrentTapAccount() {
        return currentAccount;
    }

    public static void logout() {
        currentAccount = null;
    }
}
