package com.talrira.meigongmeijiang.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtils {

    /**
     * Formats a time in milliseconds since the epoch as "yyyy-MM-dd HH:mm".
     */
    public static String millisecondToDate(long millisecond) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(millisecond));
    }
}
