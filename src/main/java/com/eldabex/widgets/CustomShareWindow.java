/*
 * Shows a bottom share panel as soon as it is constructed and dims the activity to half opacity,
 * bringing it back to full opacity when the panel is dismissed. Each of five platform icons starts
 * a Umeng ShareAction for one platform, with fixed text, the launcher-icon image and a fixed
 * target link, and all of them report through one listener that shows a toast. The panel on screen
 * is the inner customPopWin, not this PopupWindow itself. The context must be an Activity, because
 * it is cast to one for the window, the decor view and ShareAction.
 */
package com.eldabex.widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.ellara.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class CustomShareWindow extends PopupWindow implements View.OnClickListener{
	private Context mContext;
	private PopupWindow customPopWin;
	private View popView;
	private UMImage image;
	/**
	 * Constructing the object shows the panel, so no separate show call exists.
	 */
	public CustomShareWindow(Context c){
		this.mContext=c;
		initPopWin();
	}
	private void initPopWin(){
		popView = LayoutInflater.from(mContext).inflate(R.layout.mycustompop, null);
		// The panel spans the full width and is as tall as its content.
		customPopWin = new PopupWindow(popView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		customPopWin.setOutsideTouchable(true);
		// Setting a background drawable together with outside-touchable and focusable lets a tap
		// outside the panel dismiss it.
		customPopWin.setBackgroundDrawable(new BitmapDrawable());
		customPopWin.setTouchable(true);
		customPopWin.setFocusable(true);
		Log.e("TAG", "initPopWin...");
		popView.findViewById(R.id.iv_winshare_wechat).setOnClickListener(this);
		popView.findViewById(R.id.iv_winshare_wxcircle).setOnClickListener(this);
		popView.findViewById(R.id.iv_winshar_sina).setOnClickListener(this);
		popView.findViewById(R.id.iv_winshare_qq).setOnClickListener(this);
		popView.findViewById(R.id.iv_winshare_qzone).setOnClickListener(this);
		// The panel is anchored to the activity's decor view at the bottom edge, with no offset.
		customPopWin.showAtLocation(((Activity) mContext).getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		// Every dismissal, including one from an outside tap, goes through goneBottomMenu, so the
		// dimming is always undone.
		customPopWin.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				goneBottomMenu();
			}
		});
		//遮罩效果
		WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
		// An alpha of 0.5 makes the whole activity window half transparent while the panel is up,
		// giving the mask effect.
		params.alpha = 0.5f;
		((Activity) mContext).getWindow().setAttributes(params);

		// One image, built from the launcher icon, is shared by all five platforms.
		image = new UMImage(mContext, R.drawable.ic_launcher);
	}

	private void goneBottomMenu(){
		// By the time onDismiss runs the panel is already closed, so the check prevents a second
		// dismiss call.
		if (customPopWin.isShowing()){
			customPopWin.dismiss();
		}
		// The same attributes object is changed back to alpha 1, which restores full opacity.
		WindowManager.LayoutParams params = ((Activity) mContext).getWindow().getAttributes();
		params.alpha = 1f;
		((Activity) mContext).getWindow().setAttributes(params);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The view id picks the platform, and the five branches differ only in platform and in
		// whether a title is set.
		if (id == R.id.iv_winshare_wechat) {
				Log.e("TAG", " 微信");
				new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(umShareListener)
						.withTitle("神行服务")
						.withText("面向企业用户的专业化IT服务商城")
						.withMedia(image)
						.withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.ellara")
						.share();
		} else if (id == R.id.iv_winshare_wxcircle) {
				Log.e("TAG", " 盆友");
				new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(umShareListener)
						.withTitle("神行服务")
						.withText("面向企业用户的专业化IT服务商城")
						.withMedia(image)
						.withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.ellara")
						.share();
		} else if (id == R.id.iv_winshar_sina) {
				Log.e("TAG", " 微博");
				// The Sina share is the only one that sets no title.
				new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.SINA).setCallback(umShareListener)
						.withText("面向企业用户的专业化IT服务商城")
						.withMedia(image)
						.withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.ellara")
						.share();
		} else if (id == R.id.iv_winshare_qq) {
				Log.e("TAG", " qq");
				new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QQ).setCallback(umShareListener)
						.withTitle("神行服务")
						.withText("面向企业用户的专业化IT服务商城")
						.withMedia(image)
						.withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.ellara")
						.share();
		} else if (id == R.id.iv_winshare_qzone) {
				Log.e("TAG", " qq空间");
				new ShareAction((Activity) mContext).setPlatform(SHARE_MEDIA.QZONE).setCallback(umShareListener)
						.withTitle("神行服务")
						.withText("面向企业用户的专业化IT服务商城")
						.withMedia(image)
						.withTargetUrl("http://a.app.qq.com/o/simple.jsp?pkgname=com.ellara")
						.share();
		}
	}


	/**
	 * Field initializers run before the constructor body, so this listener exists before
	 * initPopWin can trigger any share.
	 */
	private UMShareListener umShareListener = new UMShareListener() {
		//分享成功的回调
		@Override
		public void onResult(SHARE_MEDIA platform) {
			Log.d("plat", "platform"+platform);
			// Compares the enum constant name, so only WEIXIN_FAVORITE gets the "saved" message
			// and every other platform gets the "shared" one.
			if(platform.name().equals("WEIXIN_FAVORITE")){
				Toast.makeText(mContext,platform + " 收藏成功啦", Toast.LENGTH_SHORT).show();
			}else{
				Toast.makeText(mContext,platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
			}

		}
		//分享失败的回调
		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(mContext,platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
		}
      //分享取消的回调
		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mContext,platform + " 分享取消了", Toast.LENGTH_SHORT).show();
		}
	};
}
