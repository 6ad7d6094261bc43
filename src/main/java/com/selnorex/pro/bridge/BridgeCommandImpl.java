package com.selnorex.pro.bridge;

import com.google.gson.JsonObject;
import com.selnorex.pro.IBridgeInvokeWebProcess;
import com.selnorex.pro.webview.BaseWebView;

/**
 * A command that the page calls by name through the web view's bridge.
 */
public abstract class BridgeCommandImpl {

    public abstract void exec(BaseWebView webView, JsonObject args, IBridgeInvokeWebProcess callback);

    /**
     * The key the page waits on for the answer, or null when args has none.
     */
    protected String getCallbackKey(JsonObject args) {
        if (args.has("callbackKey")) {
            return args.get("callbackKey").getAsString();
        }
        return null;
    }
}
