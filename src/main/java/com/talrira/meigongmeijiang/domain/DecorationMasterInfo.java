/*
 * Public-field member record with a nested master profile and avatar list. It is shaped like
 * BuildMasterInfo but has no toString methods, so printing it gives default Object strings.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

public class DecorationMasterInfo {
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
    public MasterBean master;
    /**
     * Avatar entries use MasterBean.AvatarBean, nested two levels deep though they belong to the
     * member; each holds one file path.
     */
    public List<MasterBean.AvatarBean> avatar;

    public static class MasterBean {
        public String id;
        public String member_id;
        public String province;
        public String city;
        public String county;
        public String area;
        public String master_type;
        public String work_age;
        public String ins;
        public String description;
        public String price;
        public String id_img;
        public String skill_img;
        public String status;
        public String created_at;
        public String updated_at;

        public static class AvatarBean {
            public String file_path;
        }
    }
}
