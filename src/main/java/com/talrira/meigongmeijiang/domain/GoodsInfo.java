/*
 * Goods entry of goodName, price and des strings; the two-argument constructor leaves des null,
 * and the empty constructor leaves all three null.
 */
package com.talrira.meigongmeijiang.domain;

public class GoodsInfo {
    public String goodName;
    public String price;
    public String des;

    public GoodsInfo() {
    }

    public GoodsInfo(String goodName, String price) {
        this.goodName = goodName;
        this.price = price;
    }

    public GoodsInfo(String goodName, String price, String des) {
        this.goodName = goodName;
        this.price = price;
        this.des = des;
    }
}
