/*
 * Holds a company member record: account fields as strings, a nested company profile and a list of
 * avatar file paths. Every class in the file implements Serializable, so a CompanyInfo with its
 * nested beans can be written through Java serialization as a whole. toString on each level prints
 * its own fields and calls the nested beans' toString, so printing the outer record dumps the full
 * tree.
 */
package com.talrira.meigongmeijiang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure, and changing
 * fields alters it for earlier serialized forms.
 */
public class CompanyInfo implements Serializable {
    public String approve;
    public String approve_gold;
    public CompanyBean company;
    public String created_at;
    public String gold;
    public String id;
    public String id_number;
    public String name;
    public String star_count;
    public String star_times;
    public String tel;
    public String type;
    public String updated_at;
    public String view_count;
    /**
     * The list is typed by the bean nested in CompanyBean although it sits on the member. Both the
     * list and its elements must be Serializable for the record to serialize, and the nested
     * AvatarBean is.
     */
    public List<CompanyBean.AvatarBean> avatar;

    /**
     * Nested values print without quotes, for example company=CompanyBean{...} and
     * avatar=[AvatarBean{file_path='x'}], while a null company prints company=null.
     */
    @Override
    public String toString() {
        return "CompanyInfo{" +
                "approve='" + approve + '\'' +
                ", approve_gold='" + approve_gold + '\'' +
                ", company=" + company +
                ", created_at='" + created_at + '\'' +
                ", gold='" + gold + '\'' +
                ", id='" + id + '\'' +
                ", id_number='" + id_number + '\'' +
                ", name='" + name + '\'' +
                ", star_count='" + star_count + '\'' +
                ", star_times='" + star_times + '\'' +
                ", tel='" + tel + '\'' +
                ", type='" + type + '\'' +
                ", updated_at='" + updated_at + '\'' +
                ", view_count='" + view_count + '\'' +
                ", avatar=" + avatar +
                '}';
    }

    /**
     * Company profile with location, company_type, tel, description, the fuwuquyu, fuwuzhuanchang,
     * gonsiguimo, tesefuwu and zhuanchangfengge strings, and the licence_url and imgs file-path
     * lists.
     */
    public static class CompanyBean implements Serializable {
        public String area;
        public String city;
        public String company_type;
        public String county;
        public String created_at;
        public String id;
        public String member_id;
        public String province;
        public String tel;
        public String updated_at;
        public String description;
        public String fuwuquyu;
        public String fuwuzhuanchang;
        public String gonsiguimo;
        public String tesefuwu;
        public String zhuanchangfengge;
        public List<LicenceUrlBean> licence_url;
        public List<ImgsBean> imgs;

        /**
         * Prints the two lists right after id and before member_id, so the output order differs
         * from the declaration order.
         */
        @Override
        public String toString() {
            return "CompanyBean{" +
                    "area='" + area + '\'' +
                    ", city='" + city + '\'' +
                    ", company_type='" + company_type + '\'' +
                    ", county='" + county + '\'' +
                    ", created_at='" + created_at + '\'' +
                    ", id='" + id + '\'' +
                    ", licence_url=" + licence_url +
                    ", imgs=" + imgs +
                    ", member_id='" + member_id + '\'' +
                    ", province='" + province + '\'' +
                    ", tel='" + tel + '\'' +
                    ", updated_at='" + updated_at + '\'' +
                    ", description='" + description + '\'' +
                    ", fuwuquyu='" + fuwuquyu + '\'' +
                    ", fuwuzhuanchang='" + fuwuzhuanchang + '\'' +
                    ", gonsiguimo='" + gonsiguimo + '\'' +
                    ", tesefuwu='" + tesefuwu + '\'' +
                    ", zhuanchangfengge='" + zhuanchangfengge + '\'' +
                    '}';
        }

        /**
         * Declared inside CompanyBean, yet CompanyInfo.avatar is the field in this file that uses
         * it.
         */
        public static class AvatarBean implements Serializable {
            public String file_path;

            @Override
            public String toString() {
                return "AvatarBean{" +
                        "file_path='" + file_path + '\'' +
                        '}';
            }
        }

        /**
         * Holds one file path; within licence_url it prints as LicenceUrlBean{file_path='...'}.
         */
        public static class LicenceUrlBean implements Serializable {
            public String file_path;

            @Override
            public String toString() {
                return "LicenceUrlBean{" +
                        "file_path='" + file_path + '\'' +
                        '}';
            }
        }

        /**
         * Holds one file path; within imgs it prints as ImgsBean{file_path='...'}.
         */
        public static class ImgsBean implements Serializable {
            public String file_path;

            @Override
            public String toString() {
                return "ImgsBean{" +
                        "file_path='" + file_path + '\'' +
                        '}';
            }
        }
    }
}
