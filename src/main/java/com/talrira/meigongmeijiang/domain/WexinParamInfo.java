package com.talrira.meigongmeijiang.domain;

/**
 * The WeChat profile kept in a member's weixin_params JSON string.
 */
public class WexinParamInfo {
    public String name;
    public String iconurl;
}
