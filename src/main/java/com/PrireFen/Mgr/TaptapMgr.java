/*
 * Wraps the TapTap SDK for login, compliance checks, reviews and analytics events. Init starts the
 * SDK with client values from ResMgr and registers one compliance callback that turns result codes
 * into Unity messages. It then either starts compliance for the signed-in account or opens login.
 * A successful login also leads to compliance startup through CurrentAccount, so Unity hears of
 * authentication only from the callback.
 */
package com.PrireFen.Mgr;

import android.app.Activity;
import android.util.Log;

import com.Zalroren.ResMgr;
import com.PrireFen.Event.AllEvent;
import com.taptap.sdk.compliance.TapTapCompliance;
import com.taptap.sdk.compliance.TapTapComplianceCallback;
import com.taptap.sdk.compliance.option.TapTapComplianceOptions;
import com.taptap.sdk.core.TapTapEvent;
import com.taptap.sdk.core.TapTapSdk;
import com.taptap.sdk.core.TapTapSdkOptions;
import com.taptap.sdk.kit.internal.callback.TapTapCallback;
import com.taptap.sdk.kit.internal.exception.TapTapException;
import com.taptap.sdk.login.TapTapAccount;
import com.taptap.sdk.login.TapTapLogin;
import com.taptap.sdk.review.TapTapReview;

import java.util.Map;

import org.json.JSONObject;

public class TaptapMgr {

    private static TaptapMgr instance;

    private String TAG = "TaptapMgr";

    public static TaptapMgr getInstance() {
        if (instance == null) {
            instance = new TaptapMgr();
        }
        return instance;
    }

    Activity activity;

    public void Init(Activity activity) {

        this.activity = activity;
        // Read from string resources, so ResMgr needs its activity before this runs.
        String taptap_clientId = ResMgr.getInstance().GetTaptap_ClientId();
        String taptap_clientToken = ResMgr.getInstance().GetTaptap_ClientToken();

        TapTapSdkOptions option = new TapTapSdkOptions(taptap_clientId, taptap_clientToken, 0);
        option.setEnableLog(false);// 不打印日志

        TapTapComplianceOptions complianceOptions = new TapTapComplianceOptions(true, true);
        TapTapSdk.init(activity, option);

        TapTapCompliance.registerComplianceCallback(new TapTapComplianceCallback() {
            @Override
            public void onComplianceResult(int code, Map<String, ?> extra) {
                // Code 500 is reported as AuthenticationSuccessful, and 1030 and 1050 as
                // OutOrChangeAccounts. Any other code restarts compliance for the current account
                // and does nothing if no one is signed in.
                Log.d(TAG, "合规认证 code: " + code);
                // 处理登录成功
                if (code == 500) {
                    AllEvent.getInstance().SendUnityMessage("AuthenticationSuccessful", "1");
                }
                // 退出，切换账号
                else if (code == 1030 || code == 1050) {
                    AllEvent.getInstance().SendUnityMessage("OutOrChangeAccounts", "1");
                }
                //进入游戏
                else {
                    CurrentAccount();
                }
            }
        });


        TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
        if (currentAccount != null) {
            Log.d(TAG, "Init: 已登录");

            CurrentAccount();
        } else {
            Log.d(TAG, "Init: 未登录");
            Login();
        }
    }

    public void CurrentAccount() {
        TapTapAccount currentAccount = TapTapLogin.getCurrentTapAccount();
        if (currentAccount != null) {
            String unionId = currentAccount.getUnionId();

            // The account's union id identifies the player to the compliance check.
            TapTapCompliance.startup(activity, unionId);
        }
    }

    // 退出
    public void AccountOut() {
        TapTapCompliance.exit();
    }

    public void Login() {
        String[] tapScope = {"public_profile"};
        TapTapLogin.loginWithScopes(activity, tapScope, new TapTapCallback<TapTapAccount>() {
            @Override
            public void onSuccess(TapTapAccount t) {
                Log.d(TAG, "Login: 登录成功");
                CurrentAccount();
            }

            @Override
            public void onFail(TapTapException exception) {
                Log.d(TAG, "Login: 登录失败 " + exception);
                // Failure and cancel both reach Unity as the same LoginFail message.
                AllEvent.getInstance().SendUnityMessage("LoginFail", "1");
            }

            @Override
            public void onCancel() {
                Log.d(TAG, "Login: 登录失败");
                AllEvent.getInstance().SendUnityMessage("LoginFail", "1");
            }
        });
    }

    public void Logout() {
        // 退出 TapTap 账号
        TapTapLogin.logout();
    }

    public void OpenReview() {
        TapTapReview.openReview();
    }

    public void Log(String cont, String key, String eventName) {
        JSONObject jsonObject = new JSONObject();
        try {
            // Builds a one-field object: Log("GameDay", "GameDay", "3") sends event GameDay with
            // {"GameDay":"3"}. If put throws, the event is still sent with an empty object.
            jsonObject.put(key, eventName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        TapTapEvent.logEvent(cont, jsonObject);
    }
}
