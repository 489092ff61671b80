package com.zalnovio.sdk.bean;

/**
 * A role event that the game reports (enter server, level up, ...).
 */
public class GameReportData {
    public String reportType;
    public String serverId;
    public String roleId;
    public String nickName;
    public String server_name;
    public String ext;
    public long time;
    public long regTime;
    public int level;
    public int power;
    public int stage;
}
