/*
 * Public-field record of one published entry, every field a string: ids, location from province to
 * county, tel, pay_method, category, type, huxing, mianji, yugujia, name, description and
 * timestamps.
 */
package com.talrira.meigongmeijiang.domain;

public class CommonPublishHistoryInfo {
    public String id;
    public String province;
    public String city;
    public String area;
    public String member_id;
    public String tel;
    public String pay_method;
    public String category;
    public String type;
    public String huxing;
    public String county;
    public String mianji;
    public String yugujia;
    public String name;
    public String description;
    public String created_at;
    public String updated_at;
}
