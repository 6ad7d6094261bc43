/*
 * Writes error messages to the Android log under the tag PPGameSDK.
 */
package com.selnorex.pro.sdk;

import android.util.Log;

public class PPLog {

    private static final String TAG = "PPGameSDK";

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
