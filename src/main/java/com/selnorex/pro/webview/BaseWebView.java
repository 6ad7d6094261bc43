/*
 * Hosts the game page and routes its bridge calls. A call arrives on NativeBridge.invoke, is
 * looked up by name in a static table of two commands, and has its JSON args parsed. The command
 * then runs on the UI thread with the shared callback, which turns each answer into a script
 * evaluated in the page. The table is filled once when the class loads, so every BaseWebView
 * shares the same command instances.
 */
package com.selnorex.pro.webview;

import android.app.Activity;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnorex.pro.IBridgeInvokeWebProcess;
import com.selnorex.pro.bridge.BridgeCommandImpl;
import com.selnorex.pro.command.LoginCommand;
import com.selnorex.pro.command.RoleInfoCommand;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * The game's web view. The page calls window.nativeBridge.invoke(command, argsJson), and each answer
 * comes back as window.jsBridge.callback(callbackKey, result).
 */
public class BaseWebView extends WebView {

    private static final String TAG = "BaseWebView";
    /**
     * A name not in the table gives null from get, and invoke then logs the call and drops it.
     */
    private static final Map<String, BridgeCommandImpl> COMMANDS = new HashMap<>();

    static {
        COMMANDS.put("login", LoginCommand.getInstance());
        COMMANDS.put("roleInfo", RoleInfoCommand.getInstance());
    }

    private final Activity mActivity;

    private final IBridgeInvokeWebProcess mCallback = new IBridgeInvokeWebProcess() {
        @Override
        public void handleBridgeCallback(String callbackKey, String result) {
            Gson gson = new Gson();
            // Gson quotes and escapes both strings. For example, key k1 and result {"code":1} give
            // callback("k1","{\"code\":1}"), and a null key becomes the literal null.
            final String js = "javascript:window.jsBridge.callback(" + gson.toJson(callbackKey) + "," + gson.toJson(result) + ")";
            // Posted so that the script runs on the UI thread, whatever thread the answer comes
            // from.
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    evaluateJavascript(js, null);
                }
            });
        }
    };

    public BaseWebView(Activity activity) {
        super(activity);
        mActivity = activity;
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BaseWebViewClient());
        // The name must match window.nativeBridge, which the page calls.
        addJavascriptInterface(new NativeBridge(), "nativeBridge");
    }

    public class NativeBridge {

        @JavascriptInterface
        public void invoke(String command, String argsJson) {
            final BridgeCommandImpl bridgeCommand = COMMANDS.get(command);
            if (bridgeCommand == null) {
                Log.e(TAG, "unknown bridge command: " + command);
                return;
            }
            // Parsed on the calling thread before anything is posted. Args that are not a JSON
            // object throw here, and the command never runs.
            final JsonObject args = JsonParser.parseString(argsJson).getAsJsonObject();
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    bridgeCommand.exec(BaseWebView.this, args, mCallback);
                }
            });
        }
    }
}
