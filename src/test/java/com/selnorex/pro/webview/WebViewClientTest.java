/*
 * Exercises the client that BaseWebView installs, taken from the Robolectric shadow. The tests
 * cover serving versioned resources from the cache folder or the bundled assets, downloading one
 * that is missing and recording its version, declining requests it should not serve, opening
 * wallet links, and ZXWebViewClient's error log. Each test clears both static version maps first.
 * Starting the game then fills assetVerMap again from the test assets' res_versions.json.
 */
package com.selnorex.pro.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebResourceResponse;
import android.webkit.WebViewClient;

import com.selnorex.pro.MainActivityTest;
import com.selnorex.pro.constant.Constants;
import com.selnorex.pro.handler.DataHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class WebViewClientTest {

    private static final String HOST = "https://res.assethost.example/Game/";

    private BaseWebView webView;
    private WebViewClient client;
    private File cacheDir;

    @Before
    public void setUp() {
        Constants.resVerMap.clear();
        Constants.assetVerMap.clear();
        webView = MainActivityTest.startGame();
        client = shadowOf(webView).getWebViewClient();
        cacheDir = webView.getContext().getCacheDir();
    }

    /**
     * The file goes to the canonical path, where .. segments resolve, but the version is keyed by
     * the path as given.
     */
    private void cache(String relativePath, String version, String text) throws IOException {
        File file = new File(cacheDir, relativePath).getCanonicalFile();
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        Constants.resVerMap.put(relativePath, version);
    }

    private static String body(WebResourceResponse response) throws IOException {
        // Reads the whole response body as UTF-8.
        return new String(response.getData().readAllBytes(), StandardCharsets.UTF_8);
    }

    @Test
    public void servesCachedAndBundledResources() throws IOException {
        cache("caches/img/a.mp3", "v3", "cached a");
        // The key is caches/ plus the part after HOST, and v=3 must match the recorded v3. So
        // img/a.mp3?v=3 finds caches/img/a.mp3 at v3.
        WebResourceResponse cached = client.shouldInterceptRequest(webView, HOST + "img/a.mp3?v=3");
        // The MIME type follows the extension: mp3 gives audio/mpeg.
        assertEquals("audio/mpeg", cached.getMimeType());
        assertEquals("cached a", body(cached));

        // res_versions.json of the test assets lists caches/img/b.txt at v2.
        assertEquals("bundled b", body(client.shouldInterceptRequest(webView, HOST + "img/b.txt?v=2")));
        // With no v query at all, the bundled copy is still served.
        WebResourceResponse unversioned = client.shouldInterceptRequest(webView, HOST + "img/b.txt");
        assertEquals("text/plain", unversioned.getMimeType());
        assertEquals("bundled b", body(unversioned));
    }

    @Test
    public void downloadsAndRecordsAnUncachedResource() throws Exception {
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger hits = new AtomicInteger();
        // Holds the handler, so the first download is still running when the second request comes.
        CountDownLatch answer = new CountDownLatch(1);
        // A thread pool lets a second download, if one started, reach the handler and be counted
        // instead of waiting behind the blocked first.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/Game/img/c.wav", exchange -> {
            hits.incrementAndGet();
            try {
                answer.await(5, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new IOException(e);
            }
            byte[] bytes = "wave c".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        try {
            String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/Game/img/c.wav";
            // For a URL outside HOST, the key is caches/ plus the whole URL without its query.
            String key = "caches/" + url;
            // Null leaves the load to the web view while the download starts in the background.
            assertNull(client.shouldInterceptRequest(webView, url + "?v=5"));
            // A second request while the first download runs starts no other download.
            assertNull(client.shouldInterceptRequest(webView, url + "?v=5"));
            // Waits up to about half a second (20 × 25 ms) for a second hit, stopping early if one
            // comes, before releasing the handler.
            for (int i = 0; i < 20 && hits.get() < 2; i++) {
                Thread.sleep(25);
            }
            answer.countDown();
            // Polls for up to about 5 seconds (100 × 50 ms) until the download thread records the
            // version.
            for (int i = 0; i < 100 && !Constants.resVerMap.containsKey(key); i++) {
                Thread.sleep(50);
            }
            assertEquals("v5", Constants.resVerMap.get(key));
            // The version must also be kept in DataHandler's storage, not only in the map.
            assertEquals("v5", DataHandler.load(webView.getContext()).get(key));
            assertEquals("wave c", new String(Files.readAllBytes(new File(cacheDir, key).toPath()), StandardCharsets.UTF_8));
            // A single hit shows the second request started no download of its own.
            assertEquals(1, hits.get());
        } finally {
            // Stopped in finally, so the port is freed even when an assertion fails.
            server.stop(0);
        }
    }

    @Test
    public void leavesOtherRequestsToTheWebView() throws IOException {
        cache("caches/img/d.png", "v1", "png");
        // A png is left to the web view even though a matching cached copy at the same version
        // exists.
        assertNull(client.shouldInterceptRequest(webView, HOST + "img/d.png?v=1"));
        // With caches/ there, the path below resolves to a file beside the cache dir.
        cache("caches/../../escaped.txt", "v1", "outside");
        // The URL resolves to the escaped file, which lies outside the cache dir, so it is not
        // served.
        assertNull(client.shouldInterceptRequest(webView, HOST + "../../escaped.txt?v=1"));
    }

    /**
     * weixin and alipays links must start an ACTION_VIEW activity with the link as data. An
     * ordinary page link must be loaded in the same web view. All three calls return true.
     */
    @Test
    public void payLinksOpenWalletApps() {
        Activity activity = (Activity) webView.getContext();
        String weixin = "weixin://wap/pay?prepayid=1";
        assertTrue(client.shouldOverrideUrlLoading(webView, weixin));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(weixin, intent.getDataString());

        String alipay = "alipays://platformapi/startapp?appId=20000067";
        assertTrue(client.shouldOverrideUrlLoading(webView, alipay));
        assertEquals(alipay, shadowOf(activity).getNextStartedActivity().getDataString());

        assertTrue(client.shouldOverrideUrlLoading(webView, HOST + "shop.html"));
        assertEquals(HOST + "shop.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void zxClientLogsLoadErrorsAsPayWebViewClient() {
        // This uses the four-argument onReceivedError. -2 is WebViewClient.ERROR_HOST_LOOKUP,
        // which fits the description.
        new ZXWebViewClient().onReceivedError(webView, -2, "net::ERR_NAME_NOT_RESOLVED", HOST + "pay.html");
        // Only the first entry under the tag is checked, so no earlier log under PayWebViewClient
        // may exist in this test.
        assertEquals("onReceivedError url: " + HOST + "pay.html", ShadowLog.getLogsForTag("PayWebViewClient").get(0).msg);
    }
}
