/*
 * Public-field product record with member id, location from province to area, name, price,
 * category, description, factory name and phone, timestamps and a list of image file paths, every
 * scalar a string.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

public class BargainProductInfo {
    public String id;
    public String member_id;
    public String province;
    public String city;
    public String county;
    public String product_name;
    public String price;
    public String category;
    public String description;
    public String factory_name;
    public String area;
    public String factory_tel;
    public String created_at;
    public String updated_at;
    public List<ImgBean> img;

    public static class ImgBean {
        public String file_path;
    }
}
