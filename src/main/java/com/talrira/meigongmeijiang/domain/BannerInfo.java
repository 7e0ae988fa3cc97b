/*
 * Serializable banner record of two strings, img and url; the fixed serialVersionUID keeps
 * serialized forms readable across compatible class changes.
 */
package com.talrira.meigongmeijiang.domain;

import java.io.Serializable;

public class BannerInfo implements Serializable {
    private static final long serialVersionUID = -828322761336296999L;
    public String img;
    public String url;

    @Override
    public String toString() {
        return "BannerInfo{" +
                "img='" + img + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
