/*
 * Filter option with a description and an optional list of child option strings; the one-argument
 * constructor leaves child null.
 */
package com.talrira.meigongmeijiang.domain;

import java.util.List;

public class FilterType {
    public String desc;
    public List<String> child;

    public FilterType() {
    }

    public FilterType(String desc) {

        this.desc = desc;
    }

    public FilterType(String desc, List<String> child) {
        this.desc = desc;
        this.child = child;
    }
}
