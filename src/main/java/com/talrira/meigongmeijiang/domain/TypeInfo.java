package com.talrira.meigongmeijiang.domain;

/**
 * A grid entry: a label and the drawable id of its icon.
 */
public class TypeInfo {
    public String name;
    public int id;

    public TypeInfo(String name, int id) {
        this.name = name;
        this.id = id;
    }
}
