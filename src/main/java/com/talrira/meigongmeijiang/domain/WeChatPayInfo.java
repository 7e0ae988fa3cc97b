package com.talrira.meigongmeijiang.domain;

/**
 * Parameters of a WeChat pay request as created by the server.
 */
public class WeChatPayInfo {
    public String appid;
    public String partnerid;
    public String prepayid;
    public String noncestr;
    public String timestamp;
    public String sign;
}
