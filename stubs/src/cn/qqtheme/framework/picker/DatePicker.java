// Stand-in for AndroidPicker's DatePicker: year / month / day columns within a range
// (only mode 0, year-month-day, is used). Picks give "2019", "05", "08".
package cn.qqtheme.framework.picker;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DatePicker extends WheelPicker {
    private int[] start;
    private int[] end;
    private Wheel yearWheel;
    private Wheel monthWheel;
    private Wheel dayWheel;
    private int firstMonth;
    private int firstDay;
    private OnYearMonthDayPickListener onDatePickListener;

    /**
     * The mode argument is ignored here, so every picker shows year, month and day columns;
     * AndroidPicker's DatePicker uses it to choose which columns to show.
     */
    public DatePicker(Activity activity, int mode) {
        super(activity);
        int year = Calendar.getInstance().get(Calendar.YEAR);
        start = new int[]{year, 1, 1};
        end = new int[]{year + 10, 12, 31};
    }

    public void setRangeStart(int year, int month, int day) {
        start = new int[]{year, month, day};
    }

    public void setRangeEnd(int year, int month, int day) {
        end = new int[]{year, month, day};
    }

    public void setOnDatePickListener(OnYearMonthDayPickListener listener) {
        this.onDatePickListener = listener;
    }

    @Override
    protected View makeWheels() {
        LinearLayout row = new LinearLayout(activity);
        yearWheel = addWheel(row, 1);
        monthWheel = addWheel(row, 1);
        dayWheel = addWheel(row, 1);
        // today, kept inside the range
        Calendar now = Calendar.getInstance();
        int[] sel = {now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)};
        if (compare(sel, start) < 0) {
            sel = start;
        } else if (compare(sel, end) > 0) {
            sel = end;
        }
        yearWheel.setItems(numbers(start[0], end[0], false), sel[0] - start[0]);
        fillMonths(sel[1], sel[2]);
        yearWheel.onChange = new Runnable() {
            @Override
            public void run() {
                fillMonths(month(), day());
            }
        };
        monthWheel.onChange = new Runnable() {
            @Override
            public void run() {
                fillDays(day());
            }
        };
        return row;
    }

    /** Months of the selected year, selecting the given month (clamped). */
    private void fillMonths(int month, int day) {
        int y = year();
        firstMonth = y == start[0] ? start[1] : 1;
        int last = y == end[0] ? end[1] : 12;
        monthWheel.setItems(numbers(firstMonth, last, true), month - firstMonth);
        fillDays(day);
    }

    private void fillDays(int day) {
        int y = year();
        int m = month();
        firstDay = y == start[0] && m == start[1] ? start[2] : 1;
        int last = new GregorianCalendar(y, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        if (y == end[0] && m == end[1]) {
            last = Math.min(last, end[2]);
        }
        dayWheel.setItems(numbers(firstDay, last, true), day - firstDay);
    }

    private int year() {
        return start[0] + yearWheel.getValue();
    }

    private int month() {
        return firstMonth + monthWheel.getValue();
    }

    private int day() {
        return firstDay + dayWheel.getValue();
    }

    private static int compare(int[] a, int[] b) {
        for (int i = 0; i < 3; i++) {
            if (a[i] != b[i]) {
                return a[i] < b[i] ? -1 : 1;
            }
        }
        return 0;
    }

    private static List<String> numbers(int from, int to, boolean twoDigits) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(twoDigits ? pad(i) : String.valueOf(i));
        }
        return list;
    }

    private static String pad(int n) {
        return n < 10 ? "0" + n : String.valueOf(n);
    }

    @Override
    protected void onSubmit() {
        if (onDatePickListener != null) {
            onDatePickListener.onDatePicked(String.valueOf(year()), pad(month()), pad(day()));
        }
    }

    public interface OnYearMonthDayPickListener {
        void onDatePicked(String year, String month, String day);
    }
}
