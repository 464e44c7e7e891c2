/*
 * Converts between number text and numbers, and formats values to two decimals. The DecimalFormat
 * and String.format calls use the default locale, while setStrToDouble forces US symbols so that
 * its formatted text can be parsed back.
 */
package com.eldabex.util;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DecimalUtils {

    /**
     * 保留两位小数
     * @param num
     * @return
     */
    public static String format2Decimal(double num){
        // The pattern always gives two decimals and at least one integer digit, e.g. 3.456 becomes
        // "3.46" and 0.5 becomes "0.50".
        DecimalFormat df=new DecimalFormat("######0.00");
        return df.format(num);
    }

    /**
     * String 保留2位小数
     * @return
     */
    public static String format2Decimal(String str){
    		if (TextUtils.isEmpty(str)) {
    			return "";
    		}
    		DecimalFormat df=new DecimalFormat("######0.00");
    		// Non-numeric text throws NumberFormatException here; only empty or null text returns
    		// early.
    		String disNo = df.format(Double.parseDouble(str));
    		if (disNo.indexOf(".") > 0) {
    			// Trims only when there is a dot after the first character, e.g. "12.50" becomes
    			// "12.5", and "12.00" becomes "12" once the next line drops the dot.
    			disNo = disNo.replaceAll("0+?$", "");//去掉多余的0
    			disNo = disNo.replaceAll("[.]$", "");//如最后一位是.则去掉
    		}
    		return disNo;
    }

    /**
     * string类型转化为int类型
     * @param value
     * @return
     */
    public static Integer stringToInt(String value) {
        // Returns -1 when the text does not parse, including null.
        Integer integer = -1;
        try {
                integer = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return integer;
    }


    /**
     * string类型转化为double类型
     * @param value
     * @return
     */
    public static Double stringToDouble(String value) {
        // Returns -1.0 when the text is not a number.
        Double result = -1.0;
        try {
            result = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 设置显示格式
     * @param srt
     * @return
     */
    public static String setTextFormat(String srt){
        if (srt == null) {
            return "";
        }
        String price = "";
        try {
            double priceNum = Double.parseDouble(srt);//返回double类型的  
            price = String.format("%.2f", priceNum);
        } catch (Exception e) {
            // Any parse failure gives an empty string instead of a price.
            return "";
        }
        return price;
    }

    public static  String doubleFormat(double num){
        DecimalFormat df = new DecimalFormat("0.00");
        return  df.format(num);
    }
    public static Double setStrToDouble(String str){
        Double doubleVlue=0.0;
        if(!str.equals("")) {
            try {
                double parsed = Double.parseDouble(str);
                // Rounds to two places with US symbols so the dot separator parses back, e.g.
                // "3.14159" gives 3.14; empty or unparsable text leaves the result at 0.0.
                String formatted = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(parsed);
                doubleVlue = new Double(formatted);
            } catch (Exception e) {

            }
        }

        return doubleVlue;
    }
}
