/*
 * Validates phone numbers and e-mail addresses; the check methods also show a toast naming the
 * problem and return false at the first failure.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.text.TextUtils;

import com.fenvetia.frame.NormalUtils;

/**
 * 输入校验
 */
public class InputCheck {

    /**
     * 11位手机号，1开头，第二位3-9
     */
    public static boolean isPhone(String phone) {
        // Delegates to NormalUtils.isPhone, so the rule is enforced there and not here.
        return NormalUtils.isPhone(phone);
    }

    public static boolean isEmail(String email) {
        // The domain needs at least one dot and a last part of two or more letters, so a bare host
        // without a dot fails; null gives false.
        return email != null && email.matches("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)*\\.[A-Za-z]{2,}");
    }

    /**
     * 校验手机号，不通过时提示
     */
    public static boolean checkPhone(Context context, String phone) {
        // Empty input is checked first, so it gets its own prompt instead of the format error.
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showDialogToast(context, "请输入手机号码");
            return false;
        }
        if (!isPhone(phone)) {
            ToastUtils.showDialogToast(context, "手机号码格式错误，请检查");
            return false;
        }
        return true;
    }

    /**
     * 校验邮箱，不通过时提示
     */
    public static boolean checkEmail(Context context, String email) {
        // Same order as checkPhone: the empty prompt first, then the format check through isEmail.
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showDialogToast(context, "请输入邮箱");
            return false;
        }
        if (!isEmail(email)) {
            ToastUtils.showDialogToast(context, "邮箱格式错误，请检查");
            return false;
        }
        return true;
    }
}
