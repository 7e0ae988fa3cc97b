package com.talrira.meigongmeijiang.domain;

import java.io.Serializable;

/**
 * One order of the master, with the news it answers. Passed to the detail screen as a
 * Serializable extra. created_at values are numeric strings (milliseconds).
 */
public class MasterOrderInfo implements Serializable {
    public String news_id;
    public String created_at;
    public NewsBean news;

    public static class NewsBean implements Serializable {
        public String tel;
        public String city;
        public String type;
        public String category;
        public String description;
        public String created_at;
    }
}
