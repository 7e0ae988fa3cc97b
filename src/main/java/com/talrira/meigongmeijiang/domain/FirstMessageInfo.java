/*
 * Message record with id, member_id, title and timestamps as strings; RollingAdapter shows its
 * title and id, five messages per row.
 */
package com.talrira.meigongmeijiang.domain;

public class FirstMessageInfo {
    public String id;
    public String member_id;
    public String title;
    public String created_at;
    public String updated_at;

    /**
     * Quotes every field, for example FirstMessageInfo{id='7', member_id='3', ...}.
     */
    @Override
    public String toString() {
        return "FirstMessageInfo{" +
                "id='" + id + '\'' +
                ", member_id='" + member_id + '\'' +
                ", title='" + title + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                '}';
    }
}
