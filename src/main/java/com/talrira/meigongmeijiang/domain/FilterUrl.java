package com.talrira.meigongmeijiang.domain;

/**
 * The last pick of the filter menu, shared by all list screens (they clear it in onDestroy).
 * position/positionTitle: column and text of the last pick; doubleListLeft/doubleListRight:
 * city and district of the last area pick ("" until one is made).
 */
public class FilterUrl {
    private static final FilterUrl INSTANCE = new FilterUrl();

    public int position;
    public String positionTitle = "";
    public String doubleListLeft = "";
    public String doubleListRight = "";

    private FilterUrl() {
    }

    public static FilterUrl instance() {
        return INSTANCE;
    }

    public void clear() {
        position = 0;
        positionTitle = "";
        doubleListLeft = "";
        doubleListRight = "";
    }
}
