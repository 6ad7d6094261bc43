/*
 * Stand-in for the platform SDK, a sign-in and pay service that GameSDK loads by this name. It signs
 * a guest in at once, never takes a payment, and keeps the last role report it got. Its settings
 * are the constants below.
 */
package com.selnorex.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selnorex.pro.sdk.inter.GameInterface;
import com.selnorex.pro.sdk.listener.PPGameListener;
import com.selnorex.pro.sdk.listener.PPGamePayListener;
import com.selnorex.pro.sdk.listener.PPGameUserListener;
import com.selnorex.pro.sdk.listener.PPPrivacyListener;
import com.selnorex.pro.sdk.model.PPGameAppInfo;
import com.selnorex.pro.sdk.model.PPGameOrderInfo;
import com.selnorex.pro.sdk.model.PPGameRoleInfo;
import com.selnorex.pro.sdk.model.PPGameUserInfo;

import java.util.UUID;

public class SDKCore implements GameInterface {

    private static final String APP_ID = "10001";
    private static final String UID_PREFIX = "pp_";
    private static final String LOGIN_VERIFY_URL = "https://res.assethost.example/api/login/verify";
    private static final String BUGLY_APP_ID = "a1b2c3d4e5";
    private static final String GAME_URL = "https://res.assethost.example/Game/index.html";

    /**
     * The last role that setGameRoleInfo or createRole got.
     */
    static PPGameRoleInfo lastRoleInfo;
    /**
     * The user listener that the last login or setGameUserListener got; logout answers it.
     */
    static PPGameUserListener userListener;

    private boolean loggedIn;
    private int guestCount;

    public SDKCore() {
    }

    @Override
    public void init(Activity activity, PPGameAppInfo gameAppInfo) {
    }

    @Override
    public void login(Activity activity, boolean isClick, PPGameUserListener gameUserListener) {
        userListener = gameUserListener;
        loggedIn = true;
        PPGameUserInfo userInfo = new PPGameUserInfo();
        userInfo.setUid(String.valueOf(10000 + ++guestCount));
        userInfo.setToken(UUID.randomUUID().toString());
        userInfo.setTimestamp(String.valueOf(System.currentTimeMillis() / 1000));
        gameUserListener.loginSuccess(userInfo);
    }

    @Override
    public void logout(Activity activity) {
        loggedIn = false;
        if (userListener != null) {
            userListener.logout(true);
        }
    }

    @Override
    public void showFloat(Activity activity) {
    }

    @Override
    public boolean isLogin() {
        return loggedIn;
    }

    @Override
    public void createRole(Activity activity, PPGameRoleInfo gameRoleInfo) {
        lastRoleInfo = gameRoleInfo;
    }

    @Override
    public void pay(Activity activity, PPGameOrderInfo gameOrderInfo, PPGamePayListener gamePayListener) {
        gamePayListener.payFailed("unpaid");
    }

    @Override
    public void exit(Activity activity) {
    }

    @Override
    public void setGameRoleInfo(Activity activity, PPGameRoleInfo gameRoleInfo) {
        lastRoleInfo = gameRoleInfo;
    }

    @Override
    public void setGameListener(PPGameListener gameListener) {
    }

    @Override
    public void setGameUserListener(PPGameUserListener gameUserListener) {
        userListener = gameUserListener;
    }

    @Override
    public void setPPGamePayListener(PPGamePayListener gamePayListener) {
    }

    @Override
    public String getAppId() {
        return APP_ID;
    }

    @Override
    public String getLoginVerifyUrl() {
        return LOGIN_VERIFY_URL;
    }

    @Override
    public String getBuglyAppId() {
        return BUGLY_APP_ID;
    }

    @Override
    public String getGameUrl() {
        return GAME_URL;
    }

    @Override
    public String getUidPrefix() {
        return UID_PREFIX;
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onStart(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration config) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBackPressed(Activity activity) {
    }

    @Override
    public void showPrivacy(Activity activity, PPPrivacyListener privacyListener) {
    }
}
