/*
 * Serves a web game's static resources from on-device copies instead of the network, and sends
 * payment-app links out of the WebView. For a request whose extension is listed in ResTypeMap,
 * shouldInterceptRequest derives a file name, version and cache-relative path from the URL. It
 * serves the cache-directory copy if Constants.resVerMap records that version, else the bundled
 * asset if Constants.assetVerMap matches, else starts saveFile on a background thread. saveFile
 * downloads to a temporary file, renames it into place and then records the version, so only later
 * requests see it.
 */
package com.selnorex.pro.webview;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.selnorex.pro.constant.Constants;
import com.selnorex.pro.handler.DataHandler;
import com.selnorex.pro.utils.PPUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class BaseWebViewClient extends WebViewClient {
    private static final String TAG = "BaseWebViewClient";
    /**
     * Maps a lower-case extension, dot included, to the MIME type served for it; its keys also
     * decide which requests are cached at all. needCache ignores case but the MIME lookups are
     * exact, so ".MP3" is cached yet served as application/octet-stream.
     */
    private static final Map<String, String> ResTypeMap;
    private DataHandler dataHandler = new DataHandler();
    // Cache-relative paths whose background download is running.
    private final Set<String> downloading = Collections.synchronizedSet(new HashSet<String>());

    static {
        ResTypeMap = new HashMap<>();
        ResTypeMap.put(".astc", "image/astc");
        ResTypeMap.put(".mp3", "audio/mpeg");
        ResTypeMap.put(".wav", "audio/wav");
        ResTypeMap.put(".txt", "text/plain");
    }

    @Override
    public void onReceivedSslError(WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
        super.onReceivedSslError(webView, sslErrorHandler, sslError);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {
        Log.e(TAG, "shouldOverrideUrlLoading: " + url);
        if (url.startsWith("weixin://wap/pay?")) {
            PPUtil.openWeixin(webView.getContext(), url);
            return true;
        } else if (url.contains("platformapi/startapp") || url.contains("platformapi/startApp")){
            PPUtil.openAlipay(webView.getContext(), url);
            return true;
        }
        webView.loadUrl(url);
        return true;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(final WebView webView, final String url) {
        String[] urlParts = url.replace("https://res.assethost.example/Game/", "").split("\\?");
        final String fileName = getFileName(urlParts);
        String suffix = getFileExt(fileName);
        // A name without a dot has suffix "" and never matches.
        if (!needCache(suffix)) {
            return super.shouldInterceptRequest(webView, url);
        }
        String newVersion = getFileVersion(urlParts);
        final String fileDir = getFilePath(urlParts);
        final String relativeFilePath = fileDir + "/" + fileName;
        File cacheDir = webView.getContext().getCacheDir();
        // The canonical-path check stops segments such as ".." from resolving outside the cache
        // dir; such requests are not cached.
        if (!isInsideDir(cacheDir, new File(cacheDir, relativeFilePath))) {
            return super.shouldInterceptRequest(webView, url);
        }
        // The cache is tried before the assets, so a downloaded copy of the requested version
        // wins. If that file is gone, the null from getWebResourceResponse is returned as is and
        // no download starts.
        if (Constants.resVerMap.containsKey(relativeFilePath)) {
            String version = Constants.resVerMap.get(relativeFilePath);
            if (version.equals(newVersion)) {
                return getWebResourceResponse(webView.getContext(), relativeFilePath, suffix);
            }
        }
        if (Constants.assetVerMap.containsKey(relativeFilePath)) {
            String version = Constants.assetVerMap.get(relativeFilePath);
            // A request without a version ("v0") accepts whatever asset is bundled; if the asset
            // cannot be opened, control falls through to a download.
            if (version.equals(newVersion) || newVersion.equals("v0")) {
                WebResourceResponse webResourceResponse = getWebResourceResponseFromAsset(webView.getContext(), relativeFilePath, suffix);
                if (webResourceResponse != null) {
                    return webResourceResponse;
                }
            }
        }
        // Runs off the WebView thread. This request is still served normally, and only later
        // requests can hit the new copy. While a file downloads, requests for it start no other.
        if (downloading.add(relativeFilePath)) {
            // saveFile gets the full original URL, query included, so the version it stores comes
            // from the same query.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        saveFile(webView.getContext(), fileDir, fileName, url);
                    } finally {
                        // The path is removed even after a failed download, so a later request can
                        // retry it.
                        downloading.remove(relativeFilePath);
                    }
                }
            }).start();
        }
        return super.shouldInterceptRequest(webView, url);
    }

    @Override
    public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        Log.e(TAG, "onReceivedError url: " + failingUrl);
        Log.e(TAG, "onReceivedError: " + description);
        super.onReceivedError(webView, errorCode, description, failingUrl);
    }

    @Override
    public void onReceivedError(WebView webView, WebResourceRequest webResourceRequest, WebResourceError webResourceError) {
        Log.e(TAG, "onReceivedError2 url: " + webResourceRequest.getUrl());
        super.onReceivedError(webView, webResourceRequest, webResourceError);
    }

    /**
     * Appending the separator keeps a sibling such as "cache2" from passing as inside "cache"; the
     * base dir itself also fails. An IOException counts as outside.
     */
    private boolean isInsideDir(File baseDir, File target) {
        try {
            String basePath = baseDir.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean needCache(String suffix) {
        for (String key : ResTypeMap.keySet()) {
            if (key.equalsIgnoreCase(suffix)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns null when the cached file is missing or cannot be opened. UTF-8 is passed as the
     * encoding for every type, binary ones included.
     */
    private WebResourceResponse getWebResourceResponse(Context context, String relativeFilePath, String suffix) {
        String filePath = context.getCacheDir().getAbsolutePath() + "/" + relativeFilePath;
        File localFile = new File(filePath);
        if (!localFile.exists()) {
            return null;
        }
        try {
            String type = "application/octet-stream";
            if (ResTypeMap.containsKey(suffix)) {
                type = ResTypeMap.get(suffix);
            }
            return new WebResourceResponse(type, "UTF-8", new FileInputStream(localFile));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Looks up the same relative path, e.g. "caches/img/a.mp3", inside the APK assets; a missing
     * asset throws IOException and yields null.
     */
    private WebResourceResponse getWebResourceResponseFromAsset(Context context, String relativeFilePath, String suffix) {
        try {
            InputStream stream = context.getAssets().open(relativeFilePath);
            String type = "application/octet-stream";
            if (ResTypeMap.containsKey(suffix)) {
                type = ResTypeMap.get(suffix);
            }
            return new WebResourceResponse(type, "UTF-8", stream);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    private void saveFile(Context context, String fileDir, String fileName, String urlString) {
        String dirPathStr = context.getCacheDir().getAbsolutePath() + "/" + fileDir;
        File dirPath = new File(dirPathStr);
        if (!dirPath.exists()) {
            dirPath.mkdirs();
        }
        // The body goes to a ".tmp" file first, so the cached copy is replaced only once the new
        // one is whole.
        File file = new File(dirPathStr, fileName + ".tmp");
        // Removes a leftover .tmp from an earlier failed attempt.
        if (file.exists()) {
            file.delete();
        }
        try {
            // A failure here is only logged; the FileOutputStream below creates the file if it is
            // still missing.
            file.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
        }
        HttpURLConnection conn = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.connect();
            fos = new FileOutputStream(file);
            InputStream input = null;
            // On any status other than 200 the method returns, leaving an empty .tmp and recording
            // no version; the next attempt deletes it first.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                input = conn.getInputStream();
            }
            if (input == null) {
                return;
            }
            int len;
            byte[] buffer = new byte[1024];
            while ((len = input.read(buffer)) != -1) {
                fos.write(buffer, 0, len);
            }
            fos.close();
            input.close();
            conn.disconnect();
            // The version is recorded only after the rename succeeds; if it fails, resVerMap is
            // left unchanged and later requests for this version are not served from cache.
            if (!file.renameTo(new File(dirPathStr, fileName))) {
                return;
            }
            // This overload strips a shorter prefix but reads the same query part, so it yields
            // the same version the array overload gave in shouldInterceptRequest.
            String newVersion = getFileVersion(urlString);
            Constants.resVerMap.put(fileDir + "/" + fileName, newVersion);
            dataHandler.addData(fileDir + "/" + fileName, newVersion);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // On an early return or an exception the stream and connection are still open.
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    /**
     * Returns the last path segment. The length guard matters because splitting a string of only
     * "?" gives an empty array.
     */
    private String getFileName(String[] urlParts) {
        String fileName = "";
        if (urlParts.length > 0) {
            String[] pathParts = urlParts[0].split("/");
            fileName = pathParts[pathParts.length - 1];
        }
        return fileName;
    }

    private String getFileExt(String fileName) {
        String suffix = "";
        if (fileName.lastIndexOf(".") != -1) {
            suffix = fileName.substring(fileName.lastIndexOf("."));
        }
        return suffix;
    }

    /**
     * The whole query becomes the version with "v=" turned into "v", so "v=12" gives "v12" and
     * "v=12&t=3" gives "v12&t=3"; no query gives "v0".
     */
    private String getFileVersion(String urlString) {
        String[] urlParts = urlString.replace("https://res.assethost.example/", "").split("\\?");
        String newVersion = "v0";
        if (urlParts.length > 1) {
            newVersion = urlParts[1].replace("v=", "v");
            if (TextUtils.isEmpty(newVersion)) {
                newVersion = "v0";
            }
        }
        return newVersion;
    }

    private String getFileVersion(String[] urlParts) {
        String newVersion = "v0";
        if (urlParts.length > 1) {
            newVersion = urlParts[1].replace("v=", "v");
            if (TextUtils.isEmpty(newVersion)) {
                newVersion = "v0";
            }
        }
        return newVersion;
    }

    /**
     * Prefixes the directory part with "caches/", e.g. "img/ui/a.astc" gives "caches/img/ui"; a
     * bare "a.astc" gives "caches/", making the relative path "caches//a.astc".
     */
    private String getFilePath(String[] urlParts) {
        String relativeFolder = "";
        if (urlParts.length > 0) {
            if (urlParts[0].lastIndexOf("/") != -1) {
                relativeFolder = urlParts[0].substring(0, urlParts[0].lastIndexOf("/"));
            }
        }
        return "caches/" + relativeFolder;
    }
}
