/*
 * Keeps one app-wide loading dialog in a static field: showLoadingDialog creates and shows it, and
 * dismissLoadingDialog or the dialog's own dismiss listener clears the field. All calls act on
 * that single shared reference, so only the most recently shown dialog can be controlled.
 */
package com.fenvetia.frame;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.lidroid.xutils.R;
import com.fenvetia.frame.widget.LoadingDialog;

import java.util.List;

public class UIUtil {

	/**
	 * Shared by all callers; holds whichever LoadingDialog was created last, or null.
	 */
	protected static LoadingDialog uiLoadingDialog;

	/**
	 * 加载对话框(默认可取消)
	 */
	public static void showLoadingDialog(Context ctx) {
		showLoadingDialog(ctx, true);
	}

	/**
	 * 加载对话框
	 */
	public static void showLoadingDialog(Context ctx, boolean cancelable) {
		// Only the reference is cleared; an earlier dialog still on screen is not dismissed here.
		if (uiLoadingDialog != null) {
			uiLoadingDialog = null;
		}
		try {
			uiLoadingDialog = new LoadingDialog(ctx);
			uiLoadingDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface d) {
					// The identity check stops a late dismiss of an older dialog from clearing the
					// newer one now in the field.
					if (uiLoadingDialog == d) {
						uiLoadingDialog = null;
					}
				}
			});
			uiLoadingDialog.show();
			uiLoadingDialog.setCanceledOnTouchOutside(false);
			uiLoadingDialog.setCancelable(cancelable);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 消失加载对话框
	 */
	public static void dismissLoadingDialog() {
		try {
			if (uiLoadingDialog != null && uiLoadingDialog.isShowing()) {
				uiLoadingDialog.dismiss();
			}
			uiLoadingDialog = null;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置加载对话框是否相应点击边缘触发(dissmiss)
	 */
	public static void setLoadingDialogCanceledOnTouchOutside(boolean flag) {
		if (uiLoadingDialog != null) {
			uiLoadingDialog.setCanceledOnTouchOutside(flag);
		}
	}

	/**
	 * 多选器操作，选中一个
	 * 
	 * @param activity
	 * @param id
	 */
	public static void selectOne(Activity activity, List<TextView> textViews,
			String id) {
		// id must be non-null once the list is non-empty. Example: tags "a","b" with id "b" gives
		// the second view a blue background and white text, and the first a gray background and
		// blue text.
		if (textViews != null && textViews.size() > 0) {
			for (int i = 0; i < textViews.size(); i++) {
				TextView v = textViews.get(i);
				if (id.equals(v.getTag())) {
					v.setBackgroundColor(activity.getResources().getColor(
							R.color.blue_offen));
					v.setTextColor(activity.getResources()
							.getColor(R.color.white));
				} else {
					v.setBackgroundColor(activity.getResources().getColor(
							R.color.gray_bg));
					v.setTextColor(activity.getResources().getColor(
							R.color.blue_offen));
				}
			}
		}
	}

}
