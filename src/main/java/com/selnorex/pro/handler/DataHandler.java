package com.selnorex.pro.handler;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

/**
 * Keeps the versions of downloaded resources in the app's private storage, so that they outlive a
 * restart. The start opens the storage with load before any resource is downloaded.
 */
public class DataHandler {

    private static final String PREFS_NAME = "res_versions";
    private static SharedPreferences prefs;

    /**
     * Opens the storage and returns what it keeps: cache-relative path to version.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, String> load(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        return (Map<String, String>) prefs.getAll();
    }

    public void addData(String path, String version) {
        prefs.edit().putString(path, version).apply();
    }
}
