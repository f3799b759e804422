package com.evvania.rc.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date text conversions.
 */
public class DateUtils {

    /**
     * Re-formats a date text, e.g. ("2018-05-01 10:20:00", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")
     * gives "2018-05-01". Text that does not parse is returned as it is.
     */
    public static String getDate(String date, String fromPattern, String toPattern) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        try {
            Date parsed = new SimpleDateFormat(fromPattern, Locale.CHINA).parse(date);
            return formatDateBy(parsed, toPattern);
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatDateBy(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    public static String formatDate(Date date) {
        return formatDateBy(date, "yyyy-MM-dd HH:mm:ss");
    }
}
