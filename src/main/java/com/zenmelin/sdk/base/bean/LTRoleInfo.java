/*
 * Describes the player's game role: server, name, id, levels, guild and timestamps, all as
 * strings. getRoleId, getRoleLv and getRoleVipLv are aliases that return the same fields as
 * getPlayerid, getRolelevel and getViplevel.
 */
package com.zenmelin.sdk.base.bean;

/**
 * The game role. The role id and levels have one field each: getRoleId/getRoleLv/getRoleVipLv read the
 * values that setPlayerid/setRolelevel/setViplevel store.
 */
public class LTRoleInfo {
    /**
     * A string kept as it is; this class gives it no meaning.
     */
    private String sendtype;
    private String servername;
    private String serverid;
    private String roleName;
    private String playerid;
    private String rolelevel;
    private String viplevel;
    private String laborunion;
    private String roleCreateTime;
    private String roleLevelMTime;
    private String extension;

    public String getSendtype() {
        return sendtype;
    }

    public void setSendtype(String sendtype) {
        this.sendtype = sendtype;
    }

    public String getServername() {
        return servername;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public String getServerid() {
        return serverid;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getPlayerid() {
        return playerid;
    }

    public void setPlayerid(String playerid) {
        this.playerid = playerid;
    }

    /**
     * Returns playerid, so setting the player id also sets the role id; there is no separate
     * role-id field.
     */
    public String getRoleId() {
        return playerid;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    /**
     * Returns the same field as getRolelevel, so the two getters always agree.
     */
    public String getRoleLv() {
        return rolelevel;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }

    /**
     * Returns the same field as getViplevel.
     */
    public String getRoleVipLv() {
        return viplevel;
    }

    /**
     * The guild, the two times and the extension have setters only, so this class never reads them
     * back.
     */
    public void setLaborunion(String laborunion) {
        this.laborunion = laborunion;
    }

    public void setRoleCreateTime(String roleCreateTime) {
        this.roleCreateTime = roleCreateTime;
    }

    public void setRoleLevelMTime(String roleLevelMTime) {
        this.roleLevelMTime = roleLevelMTime;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
