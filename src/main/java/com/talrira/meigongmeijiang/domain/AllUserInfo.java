/*
 * Public-field record of a user, with contact, type, star counts, gold, approval state and
 * timestamps all kept as strings, plus a list of avatar file paths.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

public class AllUserInfo {
    public String id;
    public String tel;
    public String type;
    public String name;
    public String star_count;
    public String star_times;
    public String view_count;
    public String gold;
    public String id_number;
    public String approve;
    public String created_at;
    public String updated_at;
    public List<AvatarBean> avatar;

    public static class AvatarBean {
        public String file_path;
    }
}
