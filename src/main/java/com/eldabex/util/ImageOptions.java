/*
 * Builds Universal Image Loader display settings for lists, grids, galleries and pagers. Each call
 * returns a new options object, and each variant shows a single drawable as the placeholder while
 * loading, for an empty URI and on failure. The int overloads take that drawable from the caller
 * instead of R.drawable.img_default.
 */
package com.eldabex.util;

import android.graphics.Bitmap;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.ellara.R;

public class ImageOptions {
  /** 列表单设置参数 */
  public static DisplayImageOptions getList() {
    // Caches in memory and on disc and sets no bitmap config, so the loader's default config
    // applies.
    return new DisplayImageOptions.Builder().showStubImage(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory()
        .cacheOnDisc().build();
  }

  /** 网格设置参数 */
  public static DisplayImageOptions getGrid() {
    // RGB_565 stores 2 bytes per pixel with no alpha channel, half of ARGB_8888's 4, trading
    // transparency for memory; getGallery builds identical settings.
    return new DisplayImageOptions.Builder().showStubImage(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory()
        .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  /** 画廊设置参数 */
  public static DisplayImageOptions getGallery() {
    return new DisplayImageOptions.Builder().showStubImage(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory()
        .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
  }

  /** ViewPager设置参数 */
  public static DisplayImageOptions getPager() {
    // Only a disc cache here, no memory cache; the view's previous image is cleared before
    // loading, EXACTLY scales to the target size, and the fade-in lasts 300 ms.
    return new DisplayImageOptions.Builder().showStubImage(R.drawable.img_default)
        .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).resetViewBeforeLoading()
        .cacheOnDisc().imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565)
        .displayer(new FadeInBitmapDisplayer(300)).build();
  }
  
  
  
  /**
   * Same settings as getList(), getGrid() and getGallery() without arguments, but the caller's
   * drawable id fills all three placeholder slots.
   */
  public static DisplayImageOptions getList(int drawableId) {
	    return new DisplayImageOptions.Builder().showStubImage(drawableId)
	        .showImageForEmptyUri(drawableId).showImageOnFail(drawableId).cacheInMemory()
	        .cacheOnDisc().build();
	  }
	  
	  public static DisplayImageOptions getGrid(int drawableId) {
	    return new DisplayImageOptions.Builder().showStubImage(drawableId)
	        .showImageForEmptyUri(drawableId).showImageOnFail(drawableId).cacheInMemory()
	        .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	  }
	  
	  public static DisplayImageOptions getGallery(int drawableId) {
	    return new DisplayImageOptions.Builder().showStubImage(drawableId)
	        .showImageForEmptyUri(drawableId).showImageOnFail(drawableId).cacheInMemory()
	        .cacheOnDisc().bitmapConfig(Bitmap.Config.RGB_565).build();
	  }
  
  
}
