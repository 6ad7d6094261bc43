/*
 * Defines what a game SDK backend must provide: setup from app info, login, logout, payment and
 * role reporting with results sent to listener objects, a few configuration strings, and hooks
 * named after the host Activity's lifecycle and system callbacks. Most methods take the Activity
 * as a parameter, so callers pass the current one on every call.
 */
package com.selnorex.pro.sdk.inter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.selnorex.pro.sdk.listener.PPGameListener;
import com.selnorex.pro.sdk.listener.PPGamePayListener;
import com.selnorex.pro.sdk.listener.PPGameUserListener;
import com.selnorex.pro.sdk.listener.PPPrivacyListener;
import com.selnorex.pro.sdk.model.PPGameAppInfo;
import com.selnorex.pro.sdk.model.PPGameOrderInfo;
import com.selnorex.pro.sdk.model.PPGameRoleInfo;

public interface GameInterface {

    void init(Activity activity, PPGameAppInfo gameAppInfo);

    /**
     * Login and payment each take their own listener for the result, while the setter methods
     * further down register listeners separately; the interface does not say which one is used
     * when both are given.
     */
    void login(Activity activity, boolean isClick, PPGameUserListener gameUserListener);

    void logout(Activity activity);

    void showFloat(Activity activity);

    boolean isLogin();

    void createRole(Activity activity, PPGameRoleInfo gameRoleInfo);

    void pay(Activity activity, PPGameOrderInfo gameOrderInfo, PPGamePayListener gamePayListener);

    void exit(Activity activity);

    void setGameRoleInfo(Activity activity, PPGameRoleInfo gameRoleInfo);

    void setGameListener(PPGameListener gameListener);

    void setGameUserListener(PPGameUserListener gameUserListener);

    void setPPGamePayListener(PPGamePayListener gamePayListener);

    String getAppId();

    String getLoginVerifyUrl();

    String getBuglyAppId();

    String getGameUrl();

    String getUidPrefix();

    /**
     * These hooks carry the names of the Activity callbacks and take the Activity explicitly;
     * onSaveInstanceState and onRestoreInstanceState take only the Bundle.
     */
    void onCreate(Activity activity, Bundle savedInstanceState);

    void onStart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onRestart(Activity activity);

    void onNewIntent(Activity activity, Intent intent);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onConfigurationChanged(Activity activity, Configuration config);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onWindowFocusChanged(Activity activity, boolean hasFocus);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    void onBackPressed(Activity activity);

    void showPrivacy(Activity activity, PPPrivacyListener privacyListener);
}
