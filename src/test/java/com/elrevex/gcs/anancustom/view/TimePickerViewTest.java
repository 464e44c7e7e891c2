package com.elrevex.gcs.anancustom.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.elrevex.gcs.anancustom.R;
import com.elrevex.gcs.anancustom.lib.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Calendar;
import java.util.Date;

/**
 * The service-date picker of the product protocol: the day wheel follows the month, and a
 * YEAR_MONTH_DAY pick is midnight of the day, which the "today or later" check compares with.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimePickerViewTest {

    private static Date date(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, minute);
        return calendar.getTime();
    }

    @Test
    public void dayWheelHoldsTheDaysOfTheChosenMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        WheelView days = (WheelView) picker.contentView.findViewById(R.id.picker_day);

        picker.setTime(date(2023, Calendar.FEBRUARY, 10, 0, 0));
        assertEquals(28, days.getItemsCount());
        picker.setTime(date(2024, Calendar.FEBRUARY, 10, 0, 0));
        assertEquals(29, days.getItemsCount());
        picker.setTime(date(2024, Calendar.APRIL, 10, 0, 0));
        assertEquals(30, days.getItemsCount());
    }

    @Test
    public void yearMonthDayPickGivesMidnightOfThatDay() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY);
        final Date[] picked = new Date[1];
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                picked[0] = date;
            }
        });
        picker.setTime(date(2024, Calendar.FEBRUARY, 29, 15, 30));
        picker.show();
        picker.contentView.findViewById(R.id.btnSubmit).performClick();

        assertEquals(date(2024, Calendar.FEBRUARY, 29, 0, 0), picked[0]);
        assertEquals(0, picker.getLabel());
        assertEquals(false, picker.isShowing());
    }
}
