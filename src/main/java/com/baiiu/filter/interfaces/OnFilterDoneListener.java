package com.baiiu.filter.interfaces;

/**
 * Called by a menu adapter when an item of column `position` is picked.
 */
public interface OnFilterDoneListener {
    void onFilterDone(int position, String positionTitle, String urlValue);
}
