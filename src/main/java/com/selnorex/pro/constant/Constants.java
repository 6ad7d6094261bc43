package com.selnorex.pro.constant;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * State shared by the bridge commands and the web view client.
 */
public class Constants {

    /**
     * When false, the next login call is skipped once.
     */
    public static boolean isNeedShowLogin = true;
    public static boolean isEnterGame = false;
    public static String currentUserId;

    public static String serverID;
    public static String serverName;
    public static String roleID;
    public static String roleName;
    public static String roleLevel;
    public static String roleCreateTime;

    /**
     * Cache-relative path to version, of downloaded resources; written from download threads.
     */
    public static final Map<String, String> resVerMap = new ConcurrentHashMap<>();
    /**
     * Cache-relative path to version, of bundled resources.
     */
    public static final Map<String, String> assetVerMap = new ConcurrentHashMap<>();

    /**
     * Forgets what the last user left: the user id and the cached role.
     */
    public static void clear() {
        currentUserId = null;
        serverID = null;
        serverName = null;
        roleID = null;
        roleName = null;
        roleLevel = null;
        roleCreateTime = null;
    }
}
