/*
 * Opens a payment link in a wallet app by starting a VIEW intent for the URL. The app name is used
 * only in the log line when nothing can open it.
 */
package com.selnorex.pro.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class PPUtil {

    public static void openWeixin(Context context, String url) {
        openApp(context, url, "WeChat");
    }

    public static void openAlipay(Context context, String url) {
        openApp(context, url, "Alipay");
    }

    private static void openApp(Context context, String url, String appName) {
        // The intent names no package, so any app that handles the URL's scheme may open it.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            // Starting an activity from a context that is not an Activity needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            LogUtil.e(appName + " is not installed, cannot open " + url);
        }
    }
}
