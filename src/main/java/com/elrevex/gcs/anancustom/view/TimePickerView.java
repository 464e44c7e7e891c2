/*
 * Shows year, month, day, hour and minute wheels whose item index maps straight to a value: year
 * index plus 1990, month index as the 0-based Calendar month, day index plus 1, hour and minute as
 * they are. The constructor fills the fixed wheels once, and year and month share one listener
 * that refills the day wheel through updateDays. setTime turns a Date into wheel positions,
 * getTime turns the positions back into a Date, and onSubmit hands that Date to the listener if
 * one is set.
 */
package com.elrevex.gcs.anancustom.view;

import android.content.Context;
import android.view.View;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.lib.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 时间选择器. Years run from 1990 to 2100; the day wheel always holds the days of the chosen month
 * (29 for February of a leap year). YEAR_MONTH_DAY hides the hour and minute wheels and gives
 * midnight of the chosen day.
 */
public class TimePickerView extends BasePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    private static final int START_YEAR = 1990, END_YEAR = 2100;

    private final Type type;
    private final WheelView wvYear, wvMonth, wvDay, wvHours, wvMins;
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type) {
        super(context, R.layout.picker_time);
        this.type = type;
        wvYear = (WheelView) contentView.findViewById(R.id.picker_year);
        wvMonth = (WheelView) contentView.findViewById(R.id.picker_month);
        wvDay = (WheelView) contentView.findViewById(R.id.picker_day);
        wvHours = (WheelView) contentView.findViewById(R.id.picker_hour);
        wvMins = (WheelView) contentView.findViewById(R.id.picker_min);
        wvYear.setAdapter(new WheelView.ListAdapter(numbers(START_YEAR, END_YEAR, "年")));
        wvMonth.setAdapter(new WheelView.ListAdapter(numbers(1, 12, "月")));
        wvHours.setAdapter(new WheelView.ListAdapter(numbers(0, 23, "时")));
        wvMins.setAdapter(new WheelView.ListAdapter(numbers(0, 59, "分")));
        if (type == Type.YEAR_MONTH_DAY) {
            wvHours.setVisibility(View.GONE);
            wvMins.setVisibility(View.GONE);
        }
        // The position given is ignored; updateDays reads both the year and month wheels and keeps
        // the current day index.
        OnItemSelectedListener monthChange = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int position) {
                updateDays(wvDay.getCurrentItem());
            }
        };
        wvYear.setOnItemSelectedListener(monthChange);
        wvMonth.setOnItemSelectedListener(monthChange);
        // Besides starting at now, this is the first call to updateDays, which gives the day wheel
        // its adapter.
        setTime(new Date());
    }

    private static List<String> numbers(int from, int to, String unit) {
        List<String> list = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            // Pads values below 10: numbers(1, 12, "月") gives "01月" to "12月".
            list.add((i < 10 ? "0" + i : "" + i) + unit);
        }
        return list;
    }

    /**
     * Refills the day wheel for the chosen year and month, keeping the day where the month has it
     * (31 becomes 30, 29 or 28).
     */
    private void updateDays(int dayIndex) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        // Day 1 keeps the calendar in the chosen month so getActualMaximum reads that month; year
        // index 30 and month index 1 give February 2020 and 29 days.
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        wvDay.setAdapter(new WheelView.ListAdapter(numbers(1, days, "日")));
        // With index 30 (the 31st) and a 30-day month the day lands on index 29.
        wvDay.setCurrentItem(Math.min(dayIndex, days - 1));
    }

    public void setTime(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        wvYear.setCurrentItem(calendar.get(Calendar.YEAR) - START_YEAR);
        wvMonth.setCurrentItem(calendar.get(Calendar.MONTH));
        // Runs after the year and month wheels are set, as updateDays reads them to size the day
        // wheel.
        updateDays(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        wvHours.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
        wvMins.setCurrentItem(calendar.get(Calendar.MINUTE));
    }

    public void setCyclic(boolean cyclic) {
        wvYear.setCyclic(cyclic);
        wvMonth.setCyclic(cyclic);
        wvDay.setCyclic(cyclic);
        wvHours.setCyclic(cyclic);
        wvMins.setCyclic(cyclic);
    }

    /**
     * 0 when the picker gives a day only (YEAR_MONTH_DAY), 1 when it gives a time of day too.
     */
    public int getLabel() {
        return type == Type.YEAR_MONTH_DAY ? 0 : 1;
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        // clear leaves hour, minute, second and millisecond at 0, so YEAR_MONTH_DAY yields
        // midnight and ALL yields whole minutes.
        calendar.clear();
        calendar.set(START_YEAR + wvYear.getCurrentItem(), wvMonth.getCurrentItem(), wvDay.getCurrentItem() + 1);
        if (type == Type.ALL) {
            calendar.set(Calendar.HOUR_OF_DAY, wvHours.getCurrentItem());
            calendar.set(Calendar.MINUTE, wvMins.getCurrentItem());
        }
        return calendar.getTime();
    }

    @Override
    protected void onSubmit() {
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(getTime());
        }
    }
}
