/*
 * Writes debug and error messages to the Android log under the tag PPGame.
 */
package com.selnorex.pro.utils;

import android.util.Log;

public class LogUtil {

    private static final String TAG = "PPGame";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
