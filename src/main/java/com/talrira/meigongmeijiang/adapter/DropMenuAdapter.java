/*
 * Builds the drop-down view for each filter column. Column 0 is a city/district double list, and
 * column 1 is either a flat work-type list or a FilterType double list, depending on mode. Every
 * later column gets the fixed state list. Each pick goes through done, which writes the column and
 * text into the shared FilterUrl singleton and then notifies the listener. DoubleList holds the
 * two-list mechanics; its subclasses supply the right-hand items for a left index and decide what
 * a pick does.
 */
package com.talrira.meigongmeijiang.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baiiu.filter.adapter.MenuAdapter;
import com.baiiu.filter.interfaces.OnFilterDoneListener;
import com.talrira.meigongmeijiang.domain.FilterType;
import com.talrira.meigongmeijiang.domain.FilterUrl;
import com.talrira.meigongmeijiang.utils.LoadDataUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Columns of the list screens' filter menu, one per title:
 * 0 area (cities on the left, the city's districts starting with "全市" on the right),
 * 1 work types (mode 0: the string list; mode 1: FilterType names on the left, their child
 * list on the right, a type without children is picked itself), 2 state ("全部", "在工", "待工").
 * A pick fills FilterUrl and calls the listener; the caller updates the tab and closes the menu.
 */
public class DropMenuAdapter implements MenuAdapter {
    private static final List<String> STATES = Arrays.asList("全部", "在工", "待工");
    private final Context context;
    /**
     * 1 selects the FilterType double list for column 1; any other value selects the flat
     * workTypes list.
     */
    private final int mode;
    private final List<FilterType> filterTypes;
    private final List<String> workTypes;
    private final String[] titles;
    private final OnFilterDoneListener listener;

    public DropMenuAdapter(Context context, int mode, List<FilterType> filterTypes, List<String> workTypes,
                           String[] titles, OnFilterDoneListener listener) {
        this.context = context;
        this.mode = mode;
        this.filterTypes = filterTypes;
        this.workTypes = workTypes;
        this.titles = titles;
        this.listener = listener;
    }

    @Override
    public int getMenuCount() {
        // The number of titles alone sets the number of columns; the views for them come from
        // getView.
        return titles.length;
    }

    @Override
    public String getMenuTitle(int position) {
        return titles[position];
    }

    @Override
    public int getBottomMargin(int position) {
        // The same for every column: 80 dp, e.g. 160 px at density 2.
        return (int) (80 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public View getView(int position, FrameLayout parentContainer) {
        if (position == 0) {
            return areaView();
        } else if (position == 1) {
            return mode == 1 ? typeView() : singleList(1, workTypes);
        }
        // Any position other than 0 and 1 lands here, so a fourth title would get another state
        // list that still reports its own position.
        return singleList(position, STATES);
    }

    private View areaView() {
        // right looks cities up by the left index, so it must stay the same list the left ListView
        // shows.
        final List<String> cities = LoadDataUtils.initCitys();
        return new DoubleList() {
            @Override
            List<String> right(int left) {
                return districts(cities.get(left));
            }

            @Override
            void picked(String left, String right) {
                // An area pick also stores the city and district pair before done records the
                // district as the column's title.
                FilterUrl url = FilterUrl.instance();
                url.doubleListLeft = left;
                url.doubleListRight = right;
                done(0, right);
            }
        }.build(cities);
    }

    private View typeView() {
        List<String> names = new ArrayList<>();
        for (FilterType type : filterTypes) {
            names.add(type.desc);
        }
        return new DoubleList() {
            @Override
            List<String> right(int left) {
                // A null child makes the left click itself the pick; an empty list instead leaves
                // an empty right list and no pick.
                return filterTypes.get(left).child;
            }

            @Override
            void picked(String left, String right) {
                // right is null only for a type without children, so that type's own name becomes
                // the pick text.
                done(1, right == null ? left : right);
            }
        }.build(names);
    }

    private View singleList(final int position, final List<String> items) {
        ListView list = listView(items);
        list.setBackgroundColor(Color.WHITE);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // position is captured per list, so each callback reports the column that list was
                // built for.
                done(position, items.get(i));
            }
        });
        return list;
    }

    private void done(int position, String text) {
        FilterUrl url = FilterUrl.instance();
        url.position = position;
        url.positionTitle = text;
        // The picked text is passed as both the title and the value.
        listener.onFilterDone(position, text, text);
    }

    private ListView listView(List<String> items) {
        ListView list = new ListView(context);
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, items));
        return list;
    }

    private static List<String> districts(String city) {
        // A switch on a String compares with equals; any city not listed falls to the default and
        // offers only 全市.
        switch (city) {
            case "西安市":
                return LoadDataUtils.initXiAn();
            case "宝鸡市":
                return LoadDataUtils.initBaoJi();
            case "铜川市":
                return LoadDataUtils.initTongChuan();
            case "咸阳市":
                return LoadDataUtils.initXianYang();
            case "渭南市":
                return LoadDataUtils.initWeiNan();
            case "延安市":
                return LoadDataUtils.initYanAn();
            case "汉中市":
                return LoadDataUtils.initHanZhong();
            case "榆林市":
                return LoadDataUtils.initYuLin();
            case "安康市":
                return LoadDataUtils.initAnKang();
            case "商洛市":
                return LoadDataUtils.initShangLuo();
            default:
                return new ArrayList<>(Arrays.asList("全市"));
        }
    }

    /** Two lists side by side: a left click fills the right list, a right click is the pick. */
    private abstract class DoubleList {
        /**
         * The left row clicked last. It starts at 0 to match the right list preloaded from
         * right(0), so a right click before any left click is credited to the first left item.
         */
        private int leftIndex;

        /** Right items of a left item; null when the left item is itself a pick. */
        abstract List<String> right(int left);

        /** right is null when the left item has no right list. */
        abstract void picked(String left, String right);

        View build(final List<String> leftItems) {
            LinearLayout row = new LinearLayout(context);
            row.setBackgroundColor(Color.WHITE);
            ListView leftList = listView(leftItems);
            // The right ListView's adapter wraps this list, so it is refilled in place and
            // notified rather than replaced.
            final List<String> rightItems = new ArrayList<>();
            // Preloads the first left item's right list; skipped for an empty left list or when
            // item 0 has no right list.
            if (!leftItems.isEmpty() && right(0) != null) {
                rightItems.addAll(right(0));
            }
            final ListView rightList = listView(rightItems);
            leftList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    // Set before any pick so that later right clicks are paired with this row.
                    leftIndex = i;
                    List<String> items = right(i);
                    rightItems.clear();
                    if (items != null) {
                        rightItems.addAll(items);
                    }
                    ((ArrayAdapter<?>) rightList.getAdapter()).notifyDataSetChanged();
                    if (items == null) {
                        picked(leftItems.get(i), null);
                    }
                }
            });
            rightList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                    picked(leftItems.get(leftIndex), rightItems.get(i));
                }
            });
            // Equal weights split the row into two halves.
            row.addView(leftList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            row.addView(rightList, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            return row;
        }
    }
}
