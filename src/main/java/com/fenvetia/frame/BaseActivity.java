package com.fenvetia.frame;

import android.support.v4.app.FragmentActivity;

import com.lidroid.xutils.HttpUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 旧模块的基类：持有网络请求和图片加载对象。
 * 两个对象在构造时创建，所以用 new 创建、从未启动的实例（只用来给 UtilHttp.post 传 http）也能用。
 */
public class BaseActivity extends FragmentActivity {

	/** xUtils 网络请求 */
	public HttpUtils http = new HttpUtils();
	/** Universal-Image-Loader 图片加载（在 Application 中初始化） */
	public ImageLoader imageLoader = ImageLoader.getInstance();

}
