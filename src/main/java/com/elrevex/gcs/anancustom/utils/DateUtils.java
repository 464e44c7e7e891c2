/*
 * Converts date strings between fixed patterns, shifts dates by a year or a day, and compares two
 * day strings. Some methods share static formatters while others build a fresh SimpleDateFormat
 * per call. Several methods return their input unchanged when it cannot be parsed, while
 * getNextDay returns an empty string, stringToDateS and parseDate return null, and compareDay
 * returns false.
 */
package com.elrevex.gcs.anancustom.utils;

import android.text.TextUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Description：转换时间工具类
 */
public class DateUtils {

    public static final String Y_M_D = "yyyy-MM-dd";
    public static final String Y_M_D_H_M = "yyyy-MM-dd HH:mm";
    public static final String Y_M_D_H_M_S = "yyyy-MM-dd HH:mm:ss";
    public static final String Y_M_D_C = "yyyy-MM月dd日";

    private static SimpleDateFormat simpleDateFormatS = new SimpleDateFormat(Y_M_D_H_M_S);
    private static SimpleDateFormat simpleDateFormatM = new SimpleDateFormat(Y_M_D_H_M);
    private static SimpleDateFormat simpleDateFormatD = new SimpleDateFormat(Y_M_D);
    private static SimpleDateFormat simpleDateFormatD_C = new SimpleDateFormat(Y_M_D_C);

    /**
     * Today's date as yyyy-MM-dd in the device's default time zone.
     */
    public static String currentTime() {
        Date d = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat(Y_M_D);
        Calendar cal = Calendar.getInstance();
        cal.setTime(d);
        return sdf.format(cal.getTime());
    }

    /**
     * 取得当前系统时间，并将其向后推一年,返回String 类型
     */
    public static String getNextYear() {
        Calendar date = Calendar.getInstance();
        // Calendar.add clamps a day missing from the target year, so a leap day becomes the last
        // day of February.
        date.add(Calendar.YEAR, 1);
        SimpleDateFormat sdf = new SimpleDateFormat(Y_M_D);
        //取得时间年加1时间
        return sdf.format(date.getTime());
    }

    /**
     * 在现有的日期上向后加1年
     */
    public static String getNextYear(String currentDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(Y_M_D);
        try {
            // The input must start with yyyy-MM-dd; parse ignores any trailing time, which is
            // therefore dropped from the result.
            Date date = sdf.parse(currentDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.add(Calendar.YEAR, 1);
            return sdf.format(calendar.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return currentDate;
    }

    /**
     * 在现有的日期上向后加一天
     */
    public static String getNextDay(String date) {
        //创建一个日期时间格式化对象
        DateFormat dft = new SimpleDateFormat(Y_M_D);
        //使用Calendar类是为了方便日期的增加
        Calendar cld = Calendar.getInstance();
        try {
            //解析用户输入的日期
            Date day = dft.parse(date);
            //使用日历类设置为一个时间结构
            cld.setTime(day);
            //使用日历类增加一天
            cld.add(Calendar.DAY_OF_MONTH, 1);
            //将日历类转回为日期
            day = cld.getTime();
            //并使用日期时间格式化类将时间转换成字符串
            String nextDay = dft.format(day);
            return nextDay;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Accepts only text beginning with a full yyyy-MM-dd HH:mm:ss value; shorter strings yield
     * null.
     */
    public static Date stringToDateS(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return null;
        }
        try {
            return simpleDateFormatS.parse(strDate);
        } catch (ParseException e) {
        }
        return null;
    }

    public static String formateDateToMin(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return "";
        }
        try {
            // Parsing and reformatting with the minute pattern drops trailing seconds, e.g. "...
            // 10:30:15" becomes "... 10:30".
            Date date = simpleDateFormatM.parse(strDate);
            return simpleDateFormatM.format(date);
        } catch (ParseException e) {
        }
        return strDate;
    }

    public static String formateDateToDay(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return strDate;
        }
        // Goes through the seconds pattern, so a string without seconds is returned unchanged.
        Date date = stringToDateS(strDate);
        if (date != null) {
            return simpleDateFormatD.format(date);
        }
        return strDate;
    }

    public static String formateDateToDayChinese(String strDate) {
        if (TextUtils.isEmpty(strDate)) {
            return strDate;
        }
        Date date = stringToDateS(strDate);
        if (date != null) {
            return simpleDateFormatD_C.format(date);
        }
        return strDate;
    }

    public static String formateStringYMDHm(String dateStr, String pattren) {
        // If dateStr does not match pattren, parseDate gives null and formatting that null throws,
        // so the catch returns dateStr unchanged.
        Date date = parseDate(dateStr, pattren);
        String str = null;
        try {
            str = DateUtils.dateToString(date, Y_M_D_H_M_S);
        } catch (Exception e) {
            e.printStackTrace();
            return dateStr;
        }
        return str;
    }

    /**
     * 将日期字符串转换成日期对象
     */
    public static Date parseDate(String dateStr, String type) {
        // A pattern that SimpleDateFormat rejects throws IllegalArgumentException here, outside
        // the catch.
        SimpleDateFormat df = new SimpleDateFormat(type);
        Date date = null;
        try {
            date = df.parse(dateStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 对日期进行格式化
     */
    public static String dateToString(Date date, String pattern)
            throws Exception {
        SimpleDateFormat dateformat1 = new SimpleDateFormat(pattern);
        return dateformat1.format(date);
    }

    /**
     * 日期比较  大于或等于的时候返回 true
     */
    public static boolean compareDay(String dayStr1, String dayStr2) {
        LogUtils.MyAllLogE("时间。。。dayStr1:" + dayStr1);
        LogUtils.MyAllLogE("时间。。。dayStr2:" + dayStr2);
        if (TextUtils.isEmpty(dayStr1) || TextUtils.isEmpty(dayStr2)) {
            return false;
        }
        // Both strings are reduced to midnight of their day, so any time part is ignored and equal
        // days give true.
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        long time1 = 0;
        long time2 = 0;
        try {
            time1 = dateFormat.parse(dayStr1).getTime();
            time2 = dateFormat.parse(dayStr2).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparseable day gives false, the same answer as when dayStr1 is the earlier day.
            return false;
        }
        return time1 >= time2;
    }
}
