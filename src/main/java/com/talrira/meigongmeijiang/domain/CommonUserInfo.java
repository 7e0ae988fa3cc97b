/*
 * Holds a full user record: account fields as strings, weixin_id and weixin_params, a nested
 * master profile and an avatar list. Unlike BuildMasterInfo and DecorationMasterInfo, its
 * MasterBean keeps id_img and skill_img as lists of file-path beans, and its AvatarBean sits at
 * the top level. toString prints every field and calls MasterBean.toString for master.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

public class CommonUserInfo {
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
    public String approve_gold;
    public String created_at;
    public String updated_at;
    public MasterBean master;
    /**
     * Avatar entries use this class's own top-level AvatarBean, which defines no toString, so
     * avatar prints as default Object strings of class name and hash.
     */
    public List<AvatarBean> avatar;
    public String weixin_id;
    public String weixin_params;

    /**
     * A null master or avatar prints as null. Otherwise the master prints through
     * MasterBean.toString and each avatar through its own toString.
     */
    @Override
    public String toString() {
        return "CommonUserInfo{" +
                "id='" + id + '\'' +
                ", tel='" + tel + '\'' +
                ", type='" + type + '\'' +
                ", name='" + name + '\'' +
                ", star_count='" + star_count + '\'' +
                ", star_times='" + star_times + '\'' +
                ", view_count='" + view_count + '\'' +
                ", gold='" + gold + '\'' +
                ", id_number='" + id_number + '\'' +
                ", approve='" + approve + '\'' +
                ", approve_gold='" + approve_gold + '\'' +
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", master=" + master +
                ", avatar=" + avatar +
                ", weixin_id='" + weixin_id + '\'' +
                ", weixin_params='" + weixin_params + '\'' +
                '}';
    }

    /**
     * Master profile carried by the user, with location from province to area, work fields, price,
     * status, timestamps and two image lists.
     */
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
        public String status;
        public String created_at;
        public String updated_at;
        /**
         * Both lists hold beans with one file_path each. Those beans define no toString, so
         * MasterBean.toString shows their elements as default Object strings.
         */
        public List<IdImgBean> id_img;
        public List<SkillImgBean> skill_img;

        @Override
        public String toString() {
            return "MasterBean{" +
                    "id='" + id + '\'' +
                    ", member_id='" + member_id + '\'' +
                    ", province='" + province + '\'' +
                    ", city='" + city + '\'' +
                    ", county='" + county + '\'' +
                    ", area='" + area + '\'' +
                    ", master_type='" + master_type + '\'' +
                    ", work_age='" + work_age + '\'' +
                    ", ins='" + ins + '\'' +
                    ", description='" + description + '\'' +
                    ", price='" + price + '\'' +
                    ", status='" + status + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", id_img=" + id_img +
                    ", skill_img=" + skill_img +
                    '}';
        }

        public static class IdImgBean {
            public String file_path;
        }

        public static class SkillImgBean {
            public String file_path;
        }
    }

    public static class AvatarBean {
        public String file_path;
    }
}
