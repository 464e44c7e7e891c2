package com.elrevex.gcs.anancustom.view;

import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.lib.WheelView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 带星期的日期时间滚轮: one wheel of days (a year before to a year after the start day, shown as
 * "MM月dd日 周X"), then hours and minutes. getTime gives "yyyy-MM-dd 周X HH:mm", so the day is
 * the first space-separated part and the weekday the second.
 */
public class WheelWeekMain {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public WheelView wv_hours, wv_mins;
    private final WheelView wvDate;
    private final List<Calendar> days = new ArrayList<>();

    public WheelWeekMain(View view, boolean hasSelectTime) {
        wvDate = (WheelView) view.findViewById(R.id.picker_week_day);
        wv_hours = (WheelView) view.findViewById(R.id.picker_hour);
        wv_mins = (WheelView) view.findViewById(R.id.picker_min);
        if (!hasSelectTime) {
            wv_hours.setVisibility(View.GONE);
            wv_mins.setVisibility(View.GONE);
        }
    }

    /**
     * month is zero-based, as Calendar.MONTH gives it.
     */
    public void initDateTimePicker(int year, int month, int day, int hour, int minute) {
        Calendar start = Calendar.getInstance();
        start.clear();
        start.set(year, month, day);
        Calendar cursor = (Calendar) start.clone();
        cursor.add(Calendar.YEAR, -1);
        Calendar end = (Calendar) start.clone();
        end.add(Calendar.YEAR, 1);
        days.clear();
        List<String> labels = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        int startIndex = 0;
        while (!cursor.after(end)) {
            if (cursor.equals(start)) {
                startIndex = days.size();
            }
            days.add((Calendar) cursor.clone());
            labels.add(format.format(cursor.getTime()) + " " + WEEK[cursor.get(Calendar.DAY_OF_WEEK) - 1]);
            cursor.add(Calendar.DAY_OF_MONTH, 1);
        }
        wvDate.setCyclic(false);
        wvDate.setAdapter(new WheelView.ListAdapter(labels));
        wvDate.setCurrentItem(startIndex);
        wv_hours.setAdapter(new WheelView.ListAdapter(twoDigits(24, "时")));
        wv_hours.setCurrentItem(hour);
        wv_mins.setAdapter(new WheelView.ListAdapter(twoDigits(60, "分")));
        wv_mins.setCurrentItem(minute);
    }

    private static List<String> twoDigits(int count, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(String.format(Locale.CHINA, "%02d%s", i, unit));
        }
        return list;
    }

    public String getTime() {
        Calendar day = days.get(wvDate.getCurrentItem());
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " "
                + WEEK[day.get(Calendar.DAY_OF_WEEK) - 1] + " "
                + String.format(Locale.CHINA, "%02d:%02d", wv_hours.getCurrentItem(), wv_mins.getCurrentItem());
    }
}
