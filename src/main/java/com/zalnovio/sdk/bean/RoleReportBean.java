/*
 * Plain field holder for the role report (202), with lower-case field names in the form the server
 * takes.
 */
package com.zalnovio.sdk.bean;

/**
 * The role report (202) as the server takes it.
 */
public class RoleReportBean {
    public String appid;
    public String channelid;
    public String imei;
    public String imei2;
    public String oaid;
    public String openid;
    public String eventtype;
    public String nickname;
    public String serverid;
    public String roleid;
    public String ext;
    public String server_name;
    public String sign;
    /**
     * posttime and regtime are longs, level, power and stage ints.
     */
    public long posttime;
    public long regtime;
    public int level;
    public int power;
    public int stage;
}
