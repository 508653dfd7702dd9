/*
 * Stand-in for the XMW game SDK (not served by any registry): a role report, kept by XmwMatrix.submitGameRoleData.
 */
package com.xmwsdk.model;

public class XmwGameRoleInfo {
    public int dataType;
    public String serverId;
    public String serverName;
    public String roleId;
    public String roleName;
    public int roleLevel;
    public String vip;
    public long roleCreateTime;
    public long roleLevelUpTime;

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public void setRoleCreateTime(long roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelUpTime(long roleLevelUpTime) {
        this.roleLevelUpTime = roleLevelUpTime;
    }
}
