/*
 * Public-field record of one gold entry for a member, holding a title, a gold value and
 * timestamps, all strings.
 */
package com.talrira.meigongmeijiang.domain;

public class GoldHistory {
    public String id;
    public String member_id;
    public String title;
    public String gold;
    public String created_at;
    public String updated_at;
}
