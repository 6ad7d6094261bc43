/*
 * Drives the two bridge commands as the page would, by calling NativeBridge.invoke directly, and
 * checks each answer by parsing the last script evaluated in the web view. Each test starts a
 * fresh game. SDKCore's static fields let the tests read the last role report and replay a logout.
 */
package com.selnorex.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selnorex.pro.command.LoginCommand;
import com.selnorex.pro.constant.Constants;
import com.selnorex.pro.sdk.GameSDK;
import com.selnorex.pro.sdk.model.PPGameRoleInfo;
import com.selnorex.pro.webview.BaseWebView;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BridgeCommandTest {

    private static final String CALLBACK = "javascript:window.jsBridge.callback(";

    private BaseWebView webView;

    @Before
    public void setUp() {
        // These flags are static, so they are reset here to keep one test's state out of the next.
        Constants.isNeedShowLogin = true;
        Constants.isEnterGame = false;
        webView = MainActivityTest.startGame();
    }

    /**
     * The test thread is the UI thread, so runOnUiThread runs the command before invoke returns.
     */
    private void invoke(String command, String argsJson) {
        ((BaseWebView.NativeBridge) shadowOf(webView).getJavascriptInterface("nativeBridge")).invoke(command, argsJson);
    }

    /**
     * The last answer put into the page: [callbackKey, result].
     */
    private JsonArray lastCallback() {
        String js = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith(CALLBACK));
        // Strips the prefix and the closing parenthesis and wraps the rest in brackets. For
        // example, callback("k1","{\"code\":1}") becomes the array ["k1","{\"code\":1}"].
        return JsonParser.parseString("[" + js.substring(CALLBACK.length(), js.length() - 1) + "]").getAsJsonArray();
    }

    private JsonObject lastResult() {
        // The result is a JSON text sent as a string, so it is parsed a second time into an
        // object.
        return JsonParser.parseString(lastCallback().get(1).getAsString()).getAsJsonObject();
    }

    @Test
    public void loginAnswersThePage() {
        invoke("login", "{\"callbackKey\":\"k1\",\"isClick\":true}");
        assertEquals("k1", lastCallback().get(0).getAsString());
        JsonObject result = lastResult();
        assertEquals(1, result.get("code").getAsInt());
        // The page sees the SDK's uid prefix pp_ in front of the id that Constants keeps.
        assertEquals("pp_" + Constants.currentUserId, result.get("user_id").getAsString());
        // Crash reports are tagged with the same id the page gets.
        assertEquals(result.get("user_id").getAsString(), CrashReport.getUserId());
        assertEquals("10001", result.get("appid").getAsString());
        assertTrue(Constants.isEnterGame);
        assertTrue(GameSDK.isLogin());

        // Calling the command singleton directly answers the page with the code and the message as
        // they are.
        LoginCommand.getInstance().loginFailed("-100", "denied");
        assertEquals("-100", lastResult().get("code").getAsString());
        assertEquals("denied", lastResult().get("msg").getAsString());

        // A login that carries no callbackKey must not record a user.
        Constants.currentUserId = null;
        invoke("login", "{\"isClick\":true}");
        assertNull(Constants.currentUserId);
    }

    @Test
    public void sdkLogoutReachesThePageAndCanSkipOneLogin() {
        invoke("login", "{\"callbackKey\":\"k1\"}");
        // The SDK's logout calls logout(true) on the stored listener, so the page is told with
        // jslogout and the flag turns back to true.
        Constants.isNeedShowLogin = false;
        GameSDK.logout((Activity) webView.getContext());
        assertEquals("javascript:window.jsBridge.jslogout()", shadowOf(webView).getLastEvaluatedJavascript());
        assertTrue(Constants.isNeedShowLogin);

        // A logout(false) makes the next login a no-op. The login after that signs in a new guest
        // with a new id.
        SDKCore.userListener.logout(false);
        String userId = Constants.currentUserId;
        invoke("login", "{\"callbackKey\":\"k2\"}");
        assertEquals(userId, Constants.currentUserId);
        invoke("login", "{\"callbackKey\":\"k3\"}");
        assertNotEquals(userId, Constants.currentUserId);
        assertEquals("k3", lastCallback().get(0).getAsString());
    }

    /**
     * Values go into the JSON unescaped, so they must not contain quotes.
     */
    private void roleInfo(String type, String roleName, String roleCTime) {
        invoke("roleInfo", "{\"type\":\"" + type + "\",\"zoneId\":\"1\",\"zoneName\":\"S1\",\"roleId\":\"7\",\"roleName\":\""
                + roleName + "\",\"roleLevel\":\"10\",\"roleCTime\":\"" + roleCTime + "\"}");
    }

    @Test
    public void roleReportsTypes2To4Only() {
        invoke("login", "{\"callbackKey\":\"k1\"}");
        // Taken in seconds, to match the unit of the role times.
        long before = System.currentTimeMillis() / 1000;
        // An empty roleCTime must give a creation time of now, so it is checked to lie between the
        // two clock reads.
        roleInfo("2", "Ann", "");
        PPGameRoleInfo created = SDKCore.lastRoleInfo;
        assertEquals(2, created.getInfoType());
        assertTrue(created.getRoleCreationTime() >= before);
        assertTrue(created.getRoleCreationTime() <= System.currentTimeMillis() / 1000);

        roleInfo("3", "Ann", "1700000000");
        assertEquals(3, SDKCore.lastRoleInfo.getInfoType());
        assertEquals(1700000000L, SDKCore.lastRoleInfo.getRoleCreationTime());
        // The same role sent with type 3 again is reported as an update, type 4.
        roleInfo("3", "Ann", "1700000000");
        assertEquals(4, SDKCore.lastRoleInfo.getInfoType());

        PPGameRoleInfo reported = SDKCore.lastRoleInfo;
        // Type 1 reaches no SDK call, so the last report is the same object, yet the cached role
        // name still changes.
        roleInfo("1", "Bob", "");
        assertSame(reported, SDKCore.lastRoleInfo);
        assertEquals("Bob", Constants.roleName);
    }
}
