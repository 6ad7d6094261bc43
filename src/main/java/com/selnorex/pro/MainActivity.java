/*
 * Starts the game. onCreate hands the saved state and an empty app info to GameSDK, turns on crash
 * reporting when GameSDK has a Bugly app id, fills the two version maps in Constants, and then
 * shows a BaseWebView that loads the game URL from GameSDK. Every other lifecycle callback first
 * lets the Activity do its own work and then passes the same arguments to the matching GameSDK
 * method. Only the back press reaches GameSDK before the default handling.
 */
package com.selnorex.pro;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.bugly.crashreport.CrashReport;
import com.selnorex.pro.constant.Constants;
import com.selnorex.pro.handler.DataHandler;
import com.selnorex.pro.sdk.GameSDK;
import com.selnorex.pro.sdk.model.PPGameAppInfo;
import com.selnorex.pro.utils.LogUtil;
import com.selnorex.pro.webview.BaseWebView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Opens the game page and hands each of its lifecycle callbacks to GameSDK.
 */
public class MainActivity extends Activity {

    /**
     * Bundled resources' versions: cache-relative path to version, e.g. "caches/img/a.mp3": "v3".
     */
    private static final String ASSET_VERSIONS = "res_versions.json";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GameSDK.onCreate(this, savedInstanceState);
        GameSDK.init(this, new PPGameAppInfo());
        // TextUtils.isEmpty treats a null id and an empty id alike, so with no id, crash reporting
        // stays off.
        if (!TextUtils.isEmpty(GameSDK.getBuglyAppId())) {
            // The last argument is Bugly's debug flag, and it is left off.
            CrashReport.initCrashReport(getApplicationContext(), GameSDK.getBuglyAppId(), false);
        }
        // Runs before the web view is created and loads the game URL, so the version maps are
        // already filled when the page's first resource requests arrive.
        loadResVersions();
        BaseWebView webView = new BaseWebView(this);
        setContentView(webView);
        webView.loadUrl(GameSDK.getGameUrl());
    }

    /**
     * Merges the versions of the bundled resources from the asset res_versions.json into
     * assetVerMap, then merges the stored versions of downloaded resources into resVerMap. A
     * missing or unreadable asset file is logged and skipped, and assetVerMap stays as it was.
     */
    private void loadResVersions() {
        try (Reader reader = new InputStreamReader(getAssets().open(ASSET_VERSIONS), StandardCharsets.UTF_8)) {
            Map<String, String> versions = new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType());
            Constants.assetVerMap.putAll(versions);
        } catch (IOException e) {
            LogUtil.e("read " + ASSET_VERSIONS + " failed: " + e.getMessage());
        }
        // Sits outside the try, so it runs even when the asset read fails. DataHandler.load also
        // opens the storage that later version records are written to.
        Constants.resVerMap.putAll(DataHandler.load(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        GameSDK.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        GameSDK.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        GameSDK.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        GameSDK.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        GameSDK.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        GameSDK.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        GameSDK.onNewIntent(this, intent);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        GameSDK.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        GameSDK.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        GameSDK.onConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        GameSDK.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        GameSDK.onWindowFocusChanged(this, hasFocus);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GameSDK.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * GameSDK hears of the press before super.onBackPressed, which by default finishes the
     * Activity.
     */
    @Override
    public void onBackPressed() {
        GameSDK.onBackPressed(this);
        super.onBackPressed();
    }
}
