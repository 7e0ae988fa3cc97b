/*
 * Holds a member record with a nested master profile and a list of avatar file paths, all values
 * kept as strings in public fields. The outer avatar list uses the nested MasterBean.AvatarBean
 * type, so the three classes are read together. toString on the outer record prints every field
 * and embeds the master's and the avatar list's own toString output.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

public class BuildMasterInfo {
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
     * The avatar list is typed by the bean nested inside MasterBean, though it sits on the member.
     * List.toString calls each AvatarBean.toString when the record is printed.
     */
    public List<MasterBean.AvatarBean> avatar;

    /**
     * Strings are single-quoted and nested objects are not. For example, name X with no master
     * prints ..., name='X', ..., master=null, avatar=null.
     */
    @Override
    public String toString() {
        return "BuildMasterInfo{" +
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
                ", created_at='" + created_at + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", master=" + master +
                ", avatar=" + avatar +
                '}';
    }

    /**
     * Master profile fields, every one a String; here id_img and skill_img are single strings, not
     * lists.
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
        public String id_img;
        public String skill_img;
        public String status;
        public String created_at;
        public String updated_at;

        @Override
        public String toString() {
            return "MasterBean{" +
                    "id='" + id + '\'' +
                    ", member_id='" + member_id + '\'' +
                    ", province='" + province + '\'' +
                    ", sigleList='" + city + '\'' +
                    ", county='" + county + '\'' +
                    ", area='" + area + '\'' +
                    ", master_type='" + master_type + '\'' +
                    ", work_age='" + work_age + '\'' +
                    ", ins='" + ins + '\'' +
                    ", description='" + description + '\'' +
                    ", price='" + price + '\'' +
                    ", id_img='" + id_img + '\'' +
                    ", skill_img='" + skill_img + '\'' +
                    ", status='" + status + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    '}';
        }

        /**
         * Holds one avatar file path. Its toString is what appears inside the outer avatar=[...]
         * output, for example [AvatarBean{file_path='a.png'}].
         */
        public static class AvatarBean {
            public String file_path;

            @Override
            public String toString() {
                return "AvatarBean{" +
                        "file_path='" + file_path + '\'' +
                        '}';
            }
        }
    }
}
