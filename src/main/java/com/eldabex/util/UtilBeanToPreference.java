/*
 * Stores a LoginBean under a caller-chosen preference key as a Gson JSON string and reads it back.
 * Saving null writes an empty string, which the reader then reports as null, so one key serves
 * both to set and to clear the login.
 */
package com.eldabex.util;

import android.content.Context;

import com.google.gson.Gson;
import com.eldabex.beans.LoginBean;
import com.fenvetia.frame.NormalUtils;
import com.fenvetia.frame.PreferencesUtils;

public class UtilBeanToPreference {
	/**
	 * 保存登录信息到SharedPreferences，如果保存null,则清空数据
	 * 
	 * @param context
	 * @param bean
	 * @param key
	 */
	public static void setBeanToPreferences(Context context, LoginBean bean,String key) {
	    // A null bean is saved as an empty string, not by removing the key.
	    if (bean == null) {
            PreferencesUtils.putString(context, key, "");
        } else {
            MyLogUtils.e("examplevendor", "////.......PreferencesUtils");
            String value = new Gson().toJson(bean);
            MyLogUtils.e("examplevendor", "获取的值value");
            PreferencesUtils.putString(context, key,value);
        }
	    
	}
	/**
	 * 根据标记获取SharedPreferences中的登录信息
	 * 
	 * @param context
	 *            上下文环境
	 * @param key
	 *            标记
	 * @return
	 */
	public static LoginBean getBeanFromPreferences(Context context,String key) {
	    String value=PreferencesUtils.getString(context, key);
		// A missing or empty value, including the one saved for a null bean, gives null, so
		// callers must check for it.
		if(!NormalUtils.isEmpty(value)){
		    // Gson throws if the stored string is not valid JSON for LoginBean, and that exception
		    // is not caught here.
		    return new Gson().fromJson(value,
                    LoginBean.class);
		}else{
		    return null;
		}
		
	}
}
