/*
 * Starts MainActivity under Robolectric and checks that the game page is loaded with the bridge in
 * place. startGame also serves as setup for the other test classes.
 */
package com.selnorex.pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.ViewGroup;

import com.selnorex.pro.sdk.GameSDK;
import com.selnorex.pro.webview.BaseWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts the launcher Activity and returns the game's web view.
     */
    public static BaseWebView startGame() {
        // setup() takes the Activity through create, start and resume.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup content = activity.findViewById(android.R.id.content);
        // setContentView put the web view as the content frame's only child.
        return (BaseWebView) content.getChildAt(0);
    }

    @Test
    public void startLoadsGamePageWithBridge() {
        ShadowWebView webView = shadowOf(startGame());
        // This URL is the one SDKCore gives from getGameUrl.
        assertEquals("https://res.assethost.example/Game/index.html", GameSDK.getGameUrl());
        assertEquals(GameSDK.getGameUrl(), webView.getLastLoadedUrl());
        assertNotNull(webView.getJavascriptInterface("nativeBridge"));
    }
}
