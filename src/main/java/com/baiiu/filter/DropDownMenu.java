/*
 * Builds a vertical layout of a tab strip over a frame that stacks the inflated content view under
 * a hidden overlay. setMenuAdapter fills the strip with one tab per adapter column and puts each
 * column's view, hidden, into the overlay. A tab click calls open, which first closes any open
 * column, then shows that column's view, colours its tab and shows the overlay. Clicking the same
 * tab or the dim layer calls close. The field current ties these steps together: close relies on
 * it to reset the right tab and view.
 */
package com.baiiu.filter;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baiiu.filter.adapter.MenuAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A tab strip with one title per column over the content view (the first XML child). Tapping a
 * tab drops that column's view down over the dimmed content; tapping it again or the dimmed
 * part closes it.
 */
public class DropDownMenu extends LinearLayout {
    private static final int TAB_COLOR = 0xFF333333;
    private static final int TAB_OPEN_COLOR = 0xFFFF6600;
    private final LinearLayout tabs;
    private final FrameLayout frame;
    private final FrameLayout overlay;
    private final List<View> columnViews = new ArrayList<>();
    /**
     * Index of the open column, or -1 when none is open; open and close keep it in step with the
     * overlay's visibility.
     */
    private int current = -1;

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabs = new LinearLayout(context);
        tabs.setBackgroundColor(Color.WHITE);
        addView(tabs, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        frame = new FrameLayout(context);
        // Height 0 with weight 1 makes the frame take all the height left under the tab strip.
        addView(frame, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        overlay = new FrameLayout(context);
        overlay.setVisibility(GONE);
        View dim = new View(context);
        // A semi-transparent layer that fills the overlay behind the column views, so a tap
        // outside a column's view lands here and closes the menu.
        dim.setBackgroundColor(0x88000000);
        dim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        overlay.addView(dim, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        frame.addView(overlay, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // XML children come after the tab strip and the frame; the first one is the content.
        if (getChildCount() > 2) {
            View content = getChildAt(2);
            removeView(content);
            // Index 0 puts the content under the overlay added in the constructor, so an open
            // column and the dim layer cover it.
            frame.addView(content, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setMenuAdapter(MenuAdapter adapter) {
        // Closing first resets current to -1, so no index into the old tabs or views survives the
        // rebuild.
        close();
        tabs.removeAllViews();
        // Only the previous column views are removed; the dim layer stays as the overlay's first
        // child.
        for (View v : columnViews) {
            overlay.removeView(v);
        }
        columnViews.clear();
        // 12 dp converted to px, e.g. 24 px at density 2, used as top and bottom padding of each
        // tab.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getMenuCount(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getMenuTitle(i));
            tab.setTextColor(TAB_COLOR);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine(true);
            tab.setPadding(0, pad, 0, pad);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (current == position) {
                        close();
                    } else {
                        open(position);
                    }
                }
            });
            // Width 0 with weight 1 gives every tab an equal share of the strip.
            tabs.addView(tab, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

            View view = adapter.getView(i, overlay);
            // Clickable so that taps inside the column view are consumed there instead of falling
            // through to the dim layer beneath it and closing the menu.
            view.setClickable(true);
            view.setVisibility(GONE);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margin keeps the view that far above the overlay's bottom, so even a tall column
            // leaves part of the dim layer visible to tap.
            lp.bottomMargin = adapter.getBottomMargin(i);
            overlay.addView(view, lp);
            columnViews.add(view);
        }
    }

    private void open(int position) {
        // Closing first hides any other open column, so at most one column view is visible at a
        // time.
        close();
        columnViews.get(position).setVisibility(VISIBLE);
        ((TextView) tabs.getChildAt(position)).setTextColor(TAB_OPEN_COLOR);
        overlay.setVisibility(VISIBLE);
        current = position;
    }

    public void close() {
        // Skipped when current is -1, which happens when nothing is open or after setMenuAdapter.
        if (current >= 0) {
            columnViews.get(current).setVisibility(GONE);
            ((TextView) tabs.getChildAt(current)).setTextColor(TAB_COLOR);
        }
        overlay.setVisibility(GONE);
        current = -1;
    }

    /**
     * Indexes the tab strip directly, so position must be a tab created by the last
     * setMenuAdapter.
     */
    public void setPositionIndicatorText(int position, String text) {
        ((TextView) tabs.getChildAt(position)).setText(text);
    }

    public String getPositionIndicatorText(int position) {
        return ((TextView) tabs.getChildAt(position)).getText().toString();
    }
}
