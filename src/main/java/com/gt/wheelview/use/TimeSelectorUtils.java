package com.gt.wheelview.use;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.gt.wheelview.LoopItemSelectedListener;
import com.gt.wheelview.LoopView;
import com.gt.wheelview.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * A popup for picking a date and time with five wheels: year, month, day, hour and minute. It
 * opens on the given date; the day wheel follows the chosen year and month (28 to 31 days).
 * "确定" hands the choice to {@link YMDCallBack#setDate} as "yyyy-MM-dd HH:mm:ss" (seconds 00)
 * and leaves closing the popup to the callback; "取消" or a tap on the dim area closes it. Show it
 * with {@code getYmdPop().showAtLocation(...)} or {@code showAsDropDown(...)}.
 */
public class TimeSelectorUtils {

    /**
     * Receives the chosen date and time.
     */
    public interface YMDCallBack {
        /**
         * @param pop  the picker popup, still showing
         * @param date the choice as "yyyy-MM-dd HH:mm:ss"
         */
        void setDate(PopupWindow pop, String date);
    }

    /** Years offered before and after this year (widened to include the initial date). */
    private static final int YEARS_BEFORE = 5;
    private static final int YEARS_AFTER = 10;

    private final Context context;
    private final YMDCallBack callBack;
    private final Calendar initial = Calendar.getInstance();
    /** Year of the first item of the year wheel. */
    private final int startYear;
    private final int endYear;

    private PopupWindow ymdPop;
    private LoopView loopYear;
    private LoopView loopMonth;
    private LoopView loopDay;
    private LoopView loopHour;
    private LoopView loopMinute;

    public TimeSelectorUtils(Context context, Date date, YMDCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
        initial.setTime(date);
        int thisYear = Calendar.getInstance().get(Calendar.YEAR);
        startYear = Math.min(thisYear - YEARS_BEFORE, initial.get(Calendar.YEAR));
        endYear = Math.max(thisYear + YEARS_AFTER, initial.get(Calendar.YEAR));
    }

    /**
     * The picker popup, made on first call, with its wheels on the initial date.
     */
    public PopupWindow getYmdPop() {
        if (ymdPop == null) {
            View view = LayoutInflater.from(context).inflate(R.layout.pop_ymdpicker, null);
            ymdPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, true);
            ymdPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            ymdPop.setOutsideTouchable(true);
            ymdPop.setAnimationStyle(R.style.PopWDInAndOutStyle);

            loopYear = view.findViewById(R.id.loop_year);
            loopMonth = view.findViewById(R.id.loop_month);
            loopDay = view.findViewById(R.id.loop_day);
            loopHour = view.findViewById(R.id.loop_hour);
            loopMinute = view.findViewById(R.id.loop_minute);

            List<String> years = new ArrayList<>();
            for (int year = startYear; year <= endYear; year++) {
                years.add(year + "年");
            }
            loopYear.setNotLoop();
            loopYear.setItems(years);
            loopYear.setInitPosition(initial.get(Calendar.YEAR) - startYear);

            loopMonth.setItems(numbers(1, 12, "月"));
            loopMonth.setInitPosition(initial.get(Calendar.MONTH));

            loopDay.setItems(numbers(1, daysInMonth(initial.get(Calendar.YEAR),
                    initial.get(Calendar.MONTH)), "日"));
            loopDay.setInitPosition(initial.get(Calendar.DAY_OF_MONTH) - 1);

            loopHour.setItems(numbers(0, 23, "时"));
            loopHour.setInitPosition(initial.get(Calendar.HOUR_OF_DAY));

            loopMinute.setItems(numbers(0, 59, "分"));
            loopMinute.setInitPosition(initial.get(Calendar.MINUTE));

            // Year and month decide how many days there are.
            LoopItemSelectedListener updateDays = new LoopItemSelectedListener() {
                @Override
                public void onItemSelected(int index) {
                    loopDay.setItems(numbers(1, daysInMonth(selectedYear(),
                            loopMonth.getSelectedItem()), "日"));
                }
            };
            loopYear.setListener(updateDays);
            loopMonth.setListener(updateDays);

            View.OnClickListener dismiss = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ymdPop.dismiss();
                }
            };
            view.findViewById(R.id.tv_cancle).setOnClickListener(dismiss);
            view.findViewById(R.id.view_cancle).setOnClickListener(dismiss);
            view.findViewById(R.id.tv_sure).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.setDate(ymdPop, selectedDate());
                }
            });
        }
        return ymdPop;
    }

    private int selectedYear() {
        return startYear + loopYear.getSelectedItem();
    }

    /**
     * The wheels' choice as "yyyy-MM-dd HH:mm:ss".
     */
    private String selectedDate() {
        int year = selectedYear();
        int month = loopMonth.getSelectedItem();
        // The day wheel catches up with the month only once the month wheel has come to rest.
        int day = Math.min(loopDay.getSelectedItem() + 1, daysInMonth(year, month));
        return String.format(Locale.US, "%04d-%02d-%02d %02d:%02d:00", year, month + 1, day,
                loopHour.getSelectedItem(), loopMinute.getSelectedItem());
    }

    /**
     * @param month 0 for January
     */
    private static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * "01月" ... for from..to, two digits, with the unit.
     */
    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            list.add(String.format(Locale.US, "%02d", i) + unit);
        }
        return list;
    }
}
