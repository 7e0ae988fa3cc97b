/*
 * Public fields named after the response keys, so the entry, its member and the avatar list can be
 * filled by reflection-based JSON parsing; LearnCraftInfo reuses them unchanged.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

/**
 * A master news entry from get-master-news with the publishing member embedded.
 */
public class OverworkInfo {
    public String member_id;
    public String cat1;
    public String cat2;
    public String description;
    public String price;
    public String city;
    public String county;
    public String area;
    public String endtime;
    public MemberBean member;

    public static class MemberBean {
        public String name;
        public String tel;
        public List<AvatarBean> avatar;

        public static class AvatarBean {
            public String file_path;
        }
    }
}
