/*
 * A plain holder for one role report. Setters fill it field by field, but only the report type and
 * the creation time can be read back through getters. BridgeCommandTest reads these two to check
 * what a roleInfo call reported.
 */
package com.selnorex.pro.sdk.model;

/**
 * A role report for the SDK; infoType 2 is a created role, 3 entering the game, 4 an update.
 * The two times are in seconds since the epoch.
 */
public class PPGameRoleInfo {

    /**
     * Stays 0 until it is set, and 0 is none of the report types listed above.
     */
    private int infoType;
    private String roleId;
    private String roleName;
    private String roleLevel;
    private String serverId;
    private String serverName;
    /**
     * vip, partyName and balance are Strings, and each stays null unless its setter is called.
     */
    private String vip;
    private String partyName;
    private String balance;
    /**
     * A long in seconds. Left unset it is 0, not the current time.
     */
    private long roleCreationTime;
    private long roleUpdateTime;

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setPartyName(String partyName) {
        this.partyName = partyName;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public long getRoleCreationTime() {
        return roleCreationTime;
    }

    public void setRoleCreationTime(long roleCreationTime) {
        this.roleCreationTime = roleCreationTime;
    }

    public void setRoleUpdateTime(long roleUpdateTime) {
        this.roleUpdateTime = roleUpdateTime;
    }
}
