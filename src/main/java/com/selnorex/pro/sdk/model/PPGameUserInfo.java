/*
 * Holds the login result handed to loginSuccess. Only uid, timestamp and token have setters. The
 * other seven fields have getters only, so nothing in this class can give them a value.
 */
package com.selnorex.pro.sdk.model;

/**
 * The signed-in user as the SDK reports it; fields the SDK does not set stay null.
 */
public class PPGameUserInfo {

    private String uid;
    private String newSign;
    /**
     * Kept as a String, like age, not as a number.
     */
    private String timestamp;
    private String cpExt;
    private String guid;
    private String channelId;
    private String channelVersion;
    private String age;
    private String channelExInfo;
    /**
     * Has a setter and a getter, so whoever builds the object can fill it and a login listener can
     * read it.
     */
    private String token;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getNewSign() {
        return newSign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getCpExt() {
        return cpExt;
    }

    public String getGuid() {
        return guid;
    }

    public String getChannelId() {
        return channelId;
    }

    public String getChannelVersion() {
        return channelVersion;
    }

    public String getAge() {
        return age;
    }

    public String getChannelExInfo() {
        return channelExInfo;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
