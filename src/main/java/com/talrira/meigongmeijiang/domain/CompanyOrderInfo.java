/*
 * Public-field record linking member_id with view_member_id plus timestamps, together with the
 * embedded member's profile; all values are strings.
 */
package com.talrira.meigongmeijiang.domain;

public class CompanyOrderInfo {

    public String id;
    public String member_id;
    public String view_member_id;
    public String created_at;
    public String updated_at;
    public MemberBean member;

    public static class MemberBean {

        public String id;
        public String type;
        public String name;
        public String tel;
        public String pwd;
        public String star_count;
        public String star_times;
        public String view_count;
        public String gold;
        public String id_number;
        public String approve;
        public String created_at;
        public String updated_at;
        /**
         * Here avatar is a single string, not a list of file-path beans as in AllUserInfo.
         */
        public String avatar;
        public String work_area;
        public String weixin_id;
        public String weixin_params;
    }
}
