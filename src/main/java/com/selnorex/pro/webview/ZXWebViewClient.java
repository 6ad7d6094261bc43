/*
 * Logs page and resource load errors and otherwise leaves every decision to the default X5
 * WebViewClient, including SSL errors, which go straight to super.
 */
package com.selnorex.pro.webview;

import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class ZXWebViewClient extends WebViewClient {
    /**
     * The tag differs from the class name, so these logs appear under "PayWebViewClient".
     */
    private static final String TAG = "PayWebViewClient";

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError url: " + failingUrl);
        Log.e(TAG, "onReceivedError: " + description);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    /**
     * This callback logs only the failing URL, not the error description.
     */
    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Log.e(TAG, "onReceivedError2 url: " + webResourceRequest.getUrl());
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }
}
