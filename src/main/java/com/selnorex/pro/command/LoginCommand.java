/*
 * Passes a login request from the web page to the game SDK and sends the result back through a
 * cross-process callback. exec stores the activity, web view, callback and callback key in fields
 * of the one shared instance, then startLogin gives GameSDK.login a listener that calls back into
 * this object. Results go to whatever callback and key the latest exec stored.
 */
package com.selnorex.pro.command;

import android.app.Activity;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.bugly.crashreport.CrashReport;
import com.selnorex.pro.IBridgeInvokeWebProcess;
import com.selnorex.pro.bridge.BridgeCommandImpl;
import com.selnorex.pro.constant.Constants;
import com.selnorex.pro.sdk.GameSDK;
import com.selnorex.pro.sdk.listener.PPGameUserListener;
import com.selnorex.pro.sdk.model.PPGameUserInfo;
import com.selnorex.pro.utils.LogUtil;
import com.selnorex.pro.webview.BaseWebView;

import java.util.HashMap;
import java.util.Map;

public class LoginCommand extends BridgeCommandImpl {

    private static final String TAG = "LoginCommand";
    /**
     * Set by exec and read later by the SDK listener, so they must hold values before startLogin
     * runs a login.
     */
    public Activity mActivity;
    public IBridgeInvokeWebProcess mCallback;
    public String mCallbackKey;
    private BaseWebView mWebView;

    private LoginCommand() {
    }

    public static LoginCommand getInstance() {
        return LoginCommand.LoginCommandHandler.instance;
    }

    @Override
    public void exec(BaseWebView webView, JsonObject args, final IBridgeInvokeWebProcess callback) {
        Log.d(TAG, "exec()");
        // The web view's context must be an Activity, or this cast throws ClassCastException.
        mActivity = (Activity) webView.getContext();
        String callbackKey = getCallbackKey(args);
        boolean isClick = false;
        // isClick is false when the page leaves it out, and is passed unchanged to GameSDK.login.
        if (args.has("isClick")) {
            isClick = args.get("isClick").getAsBoolean();
        }
        mCallback = callback;
        mCallbackKey = callbackKey;
        mWebView = webView;
        startLogin(isClick);


    }

    /**
     * When Constants.isNeedShowLogin is false, the SDK is skipped and the flag is set back to
     * true, so the next call logs in; e.g. after the SDK reports logout(false), the first
     * startLogin does nothing and the second opens login.
     */
    public void startLogin(boolean isClick) {
        // 直接登录
        if (Constants.isNeedShowLogin) {
            // With no key, callback or web view there is nowhere to send the result or run
            // jslogout, so the login does not start.
            if (TextUtils.isEmpty(mCallbackKey) || mCallback == null || mWebView == null) {
                LogUtil.e("startLogin empty mCallback or mWebView");
                return;
            }
            GameSDK.login(mActivity, isClick, new PPGameUserListener() {
                @Override
                public void loginSuccess(PPGameUserInfo ppGameUserInfo) {
                    LoginCommand.this.loginSuccess(ppGameUserInfo);

                }
                @Override
                public void loginFailed(String message) {
                    // SDK failures use the fixed code "-100" as a JSON string, while success sends
                    // the number 1.
                    LoginCommand.this.loginFailed("-100", message);
                }

                @Override
                public void logout(boolean needShowLogin) {
                    Constants.isNeedShowLogin = needShowLogin;
                    // WebView calls must run on the UI thread, so the script is posted there
                    // through the activity.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mWebView.evaluateJavascript("javascript:window.jsBridge.jslogout()",null);
                        }
                    });
                }
            });
        } else {
            Constants.isNeedShowLogin = true;
        }
    }


    public void loginSuccess(PPGameUserInfo ppGameUserInfo) {
        LogUtil.d("loginSuccess : " + ppGameUserInfo);
        // Constants.clear runs before currentUserId is set, so the new uid is written after
        // whatever clear resets.
        Constants.clear();
        String uid = ppGameUserInfo.getUid();
        Constants.currentUserId = uid;
        if (TextUtils.isEmpty(mCallbackKey) || mCallback == null) {
            LogUtil.e("loginSuccess empty mCallback");
            return;
        }
        // Crash reports are tagged only when a Bugly app id is set; e.g. prefix "p_" and uid "42"
        // give "p_42", the same value as user_id below.
        if(!TextUtils.isEmpty(GameSDK.getBuglyAppId())){
            CrashReport.setUserId(GameSDK.getUidPrefix()+uid);
        }
        Map<String,Object> map = new HashMap<>();
        map.put("code",1);
        map.put("sign",ppGameUserInfo.getNewSign());
        map.put("timestamp",ppGameUserInfo.getTimestamp());
        map.put("cp_ext",ppGameUserInfo.getCpExt());
        map.put("guid",ppGameUserInfo.getGuid());
        map.put("channel_id",ppGameUserInfo.getChannelId());
        map.put("channelVersion",ppGameUserInfo.getChannelVersion());
        map.put("age",ppGameUserInfo.getAge());
        map.put("user_id",GameSDK.getUidPrefix()+uid);
        map.put("channelExInfo",ppGameUserInfo.getChannelExInfo());
        map.put("token",ppGameUserInfo.getToken());
        map.put("appid",GameSDK.getAppId());
        map.put("url",GameSDK.getLoginVerifyUrl());
        String res = new Gson().toJson(map);
        try { // 登录结果回传H5
            Log.e(TAG, "loginSuccess callback. callbackKey: " + mCallbackKey);
            mCallback.handleBridgeCallback(mCallbackKey, res);
            // Set only after the page has received the result; RoleInfoCommand reads it to
            // recognise the first role report after a login.
            Constants.isEnterGame = true;
        } catch (RemoteException e) {
            Log.e(TAG, "LoginCommand loginSuccess catch. callbackKey: " + mCallbackKey + " ,message:" + e.getMessage());
            e.printStackTrace();
        }

    }

    /**
     * Expects mCallback and mCallbackKey to be set by an earlier exec.
     */
    public void loginFailed(String code, String msg) {
        Map<String,Object> map = new HashMap<>();
        map.put("code",code);
        map.put("msg",msg);
        String res = new Gson().toJson(map);
        try {
            mCallback.handleBridgeCallback(mCallbackKey, res);
        } catch (RemoteException e) {
            Log.e(TAG, "LoginCommand loginFailed catch. callbackKey: " + mCallbackKey + " ,res:" + res + " ,message:" + e.getMessage());
            e.printStackTrace();
        }
    }


    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    private static class LoginCommandHandler {
        private static final LoginCommand instance = new LoginCommand();
    }


}
