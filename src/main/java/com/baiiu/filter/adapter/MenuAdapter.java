package com.baiiu.filter.adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Supplies the columns of a DropDownMenu: one tab title and one drop-down view per column.
 */
public interface MenuAdapter {
    int getMenuCount();

    String getMenuTitle(int position);

    /** Space in px left under the column's view, where the dimmed content shows. */
    int getBottomMargin(int position);

    View getView(int position, FrameLayout parentContainer);
}
