package com.talrira.meigongmeijiang.domain;

import java.io.Serializable;
import java.util.List;

/**
 * Member record with its master profile, as returned by get-member-list and get-my-info. It is
 * passed between activities as a Serializable extra, so every nested bean is Serializable too.
 */
public class MasterInfo implements Serializable {
    public String id;
    public String tel;
    public String type;
    public String name;
    public String view_count;
    public String gold;
    public String approve;
    public String approve_gold;
    public MasterBean master;
    public List<AvatarBean> avatar;

    public static class MasterBean implements Serializable {
        public String member_id;
        public String city;
        public String county;
        public String master_type;
        public String work_age;
        public String description;
        public String category;
        /**
         * A JSON array string of PriceInfo entries, e.g. [{"priceKey":"...","price":"..."}].
         */
        public String price;
        public String status;
        public List<IdImgBean> id_img;
        public List<SkillImgBean> skill_img;
        public List<WorkImgBean> work_img;

        public static class IdImgBean implements Serializable {
            public String file_path;
        }

        public static class SkillImgBean implements Serializable {
            public String file_path;
        }

        public static class WorkImgBean implements Serializable {
            public String file_path;
        }
    }

    public static class AvatarBean implements Serializable {
        public String file_path;
    }
}
