package com.talrira.meigongmeijiang.domain;

/**
 * One price line of a master. The field names are the keys of the price JSON array.
 */
public class PriceInfo {
    public String priceKey;
    public String price;

    public PriceInfo() {
    }

    public PriceInfo(String priceKey, String price) {
        this.priceKey = priceKey;
        this.price = price;
    }

    @Override
    public String toString() {
        return "PriceInfo{" +
                "priceKey='" + priceKey + '\'' +
                ", price='" + price + '\'' +
                '}';
    }
}
