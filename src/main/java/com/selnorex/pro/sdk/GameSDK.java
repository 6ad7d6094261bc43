/*
 * A static facade that sends every game SDK call to one implementation object loaded by
 * reflection. getPPGame creates that object on first use and caches it in a static field. Each
 * public method checks it for null and either forwards its arguments or does nothing, and the
 * getters fall back to default values. Callers such as the bridge commands and activity lifecycle
 * hooks can therefore call these methods even when the implementation class cannot be loaded.
 */
package com.selnorex.pro.sdk;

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

/**
 * Cannot be instantiated; all members are static.
 */
public class GameSDK {
    /**
     * The cached implementation; it stays null until a load succeeds.
     */
    private static GameInterface ppGame = null;

    private GameSDK() {
    }

    /**
     * Loads the implementation class by name and creates it with its no-argument constructor. If
     * one of the three caught errors occurs, it logs the error and returns null. Because the field
     * is still null, the next call tries the load again.
     */
    private static GameInterface getPPGame() {
        if (ppGame == null) {
            try {
                // The class must implement GameInterface and have an accessible no-argument
                // constructor, or newInstance or the cast fails.
                ppGame = (GameInterface) Class.forName("com.selnorex.pro.SDKCore").newInstance();
            } catch (ClassNotFoundException e) {
                PPLog.e("getPPGame error= " + e.toString());

            } catch (IllegalAccessException e1) {
                PPLog.e("getPPGame error1= " + e1.toString());
            } catch (InstantiationException e2) {
                PPLog.e("getPPGame error2= " + e2.toString());
            }
        }
        return ppGame;
    }

    /**
     * Listener setters only register callbacks with the implementation; with no implementation,
     * the listener is dropped and never called.
     */
    public static void setGameListener(PPGameListener listener) {
        if(getPPGame() != null)
            getPPGame().setGameListener(listener);
    }

    public static void setGameUserListener(PPGameUserListener listener) {
        if(getPPGame() != null)
            getPPGame().setGameUserListener(listener);
    }

    public static void setPPGamePayListener(PPGamePayListener listener) {
        if(getPPGame() != null)
            getPPGame().setPPGamePayListener(listener);
    }

    public static void showPrivacy(Activity activity,PPPrivacyListener listener) {
        if(getPPGame() != null)
            getPPGame().showPrivacy(activity,listener);
    }

    public static void init(Activity activity, PPGameAppInfo appInfo) {
        if(getPPGame() != null)
            getPPGame().init(activity, appInfo);
    }

    /**
     * Synchronized on the GameSDK class, so two login calls never enter the implementation's login
     * at the same time; the other methods are not synchronized.
     */
    public static synchronized void login(Activity activity,boolean isClick,PPGameUserListener listener) {
        if(getPPGame() != null)
            getPPGame().login(activity,isClick,listener);
    }

    public static void createRole(Activity activity, PPGameRoleInfo roleInfo) {
        if(getPPGame() != null)
            getPPGame().createRole(activity,roleInfo);
    }

    public static void setGameRoleInfo(Activity activity, PPGameRoleInfo roleInfo) {
        if(getPPGame() != null)
            getPPGame().setGameRoleInfo(activity,roleInfo);
    }

    public static void pay(Activity activity, PPGameOrderInfo orderInfo,PPGamePayListener listener) {
        if(getPPGame() != null)
            getPPGame().pay(activity,orderInfo,listener);
    }

    public static void logout(Activity activity) {
        if(getPPGame() != null)
            getPPGame().logout(activity);
    }

    public static void exit(Activity activity) {
        if(getPPGame() != null)
            getPPGame().exit(activity);
    }

    public static void showFloat(Activity activity) {
        if(getPPGame() != null)
            getPPGame().showFloat(activity);
    }

    /**
     * Reports "not logged in" when there is no implementation.
     */
    public static boolean isLogin(){
        if(getPPGame() != null){
            return getPPGame().isLogin();
        }
        return false;
    }

    /**
     * The lifecycle forwarders from here on mirror the Activity callbacks of the same name. Each
     * one passes its arguments through unchanged, or is skipped when there is no implementation.
     */
    public static void onCreate(Activity activity, Bundle savedInstanceState) {
        if(getPPGame() != null)
            getPPGame().onCreate(activity,savedInstanceState);
    }

    public static void onStart(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onResume(activity);
    }

    public static void onPause(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onPause(activity);
    }

    public static void onStop(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if(getPPGame() != null)
            getPPGame().onNewIntent(activity,intent);
    }

    public static void onBackPressed(Activity activity) {
        if(getPPGame() != null)
            getPPGame().onBackPressed(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if(getPPGame() != null)
            getPPGame().onActivityResult(activity,requestCode,resultCode,data);
    }

    public static void onConfigurationChanged(Activity activity, Configuration newConfig) {
        if(getPPGame() != null)
            getPPGame().onConfigurationChanged(activity,newConfig);
    }

    public static void onWindowFocusChanged(Activity activity, boolean hasFocus) {
        if(getPPGame() != null)
            getPPGame().onWindowFocusChanged(activity,hasFocus);
    }

    /**
     * This pair takes only the Bundle, with no activity.
     */
    public static void onSaveInstanceState(Bundle outState) {
        if(getPPGame() != null)
            getPPGame().onSaveInstanceState(outState);
    }

    public static void onRestoreInstanceState(Bundle savedInstanceState) {
        if(getPPGame() != null)
            getPPGame().onRestoreInstanceState(savedInstanceState);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        if(getPPGame() != null)
            getPPGame().onRequestPermissionsResult(activity,requestCode,permissions,grantResults);
    }

    /**
     * Without an implementation, the string getters return an empty string. LoginCommand then
     * builds user_id from the bare uid, so "42" stays "42", and skips the Bugly calls.
     */
    public static String getUidPrefix() {
        if (getPPGame() != null){
            return getPPGame().getUidPrefix();
        }
        return "";
    }

    public static String getAppId() {
        if (getPPGame() != null){
            return getPPGame().getAppId();
        }
        return "";
    }

    public static String getLoginVerifyUrl() {
        if (getPPGame() != null){
            return getPPGame().getLoginVerifyUrl();
        }
        return "";
    }

    public static String getGameUrl() {
        if (getPPGame() != null){
            return getPPGame().getGameUrl();
        }
        // getGameUrl is the only getter that falls back to a fixed page address instead of an
        // empty string, so the caller still gets a page to load.
        return "https://res.gameportal.example/Game/game.html";
    }

    /**
     * An empty result here turns off the Bugly user-id calls in LoginCommand and RoleInfoCommand.
     */
    public static String getBuglyAppId() {
        if (getPPGame() != null){
            return getPPGame().getBuglyAppId();
        }
        return "";
    }


}
