/*
 * Blurs a bitmap with a box filter run along rows and then along columns. doBlur copies the pixels
 * into an int array. blurRows averages each row and writes the result transposed, so two calls
 * with width and height swapped cover both directions. The data ends up back in its original
 * orientation before it is written to the bitmap.
 */
package com.eldabex.widgets;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * 图片模糊：横向、纵向各做一次均值模糊
 */
public class FastBlur {

	/* 高斯模糊时用的半径 */
	private static final int BLUR_RADIUS = 25;

	/**
	 * @param radius            模糊半径（像素），小于 1 时不处理
	 * @param canReuseInBitmap  为 true 且图片可修改时直接改原图，否则改副本
	 */
	public static Bitmap doBlur(Bitmap sentBitmap, int radius, boolean canReuseInBitmap) {
		// blurBitmap passes true, so a mutable input is changed in place; anything else becomes a
		// mutable ARGB_8888 copy.
		Bitmap bitmap = canReuseInBitmap && sentBitmap.isMutable() ? sentBitmap
				: sentBitmap.copy(Bitmap.Config.ARGB_8888, true);
		// A radius below 1 returns the bitmap, possibly the copy, without blurring.
		if (radius < 1) {
			return bitmap;
		}
		int w = bitmap.getWidth();
		int h = bitmap.getHeight();
		int[] pix = new int[w * h];
		int[] tmp = new int[w * h];
		bitmap.getPixels(pix, 0, w, 0, 0, w, h);
		blurRows(pix, tmp, w, h, radius);
		blurRows(tmp, pix, h, w, radius);
		bitmap.setPixels(pix, 0, w, 0, 0, w, h);
		return bitmap;
	}

	/* 高斯模糊 */
	public static Bitmap blurBitmap(Bitmap bitmap, Context context) {
		return doBlur(bitmap, BLUR_RADIUS, true);
	}

	/* 对 in（w 宽 h 高）的每一行做均值模糊，结果转置写入 out（h 宽 w 高） */
	private static void blurRows(int[] in, int[] out, int w, int h, int r) {
		// Each output pixel is the truncated mean of 2r+1 samples, so every channel stays within 0
		// to 255 and shifts back without overlap.
		int div = 2 * r + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int sa = 0, sr = 0, sg = 0, sb = 0;
			for (int i = -r; i <= r; i++) {
				int p = in[row + Math.min(Math.max(i, 0), w - 1)];
				sa += p >>> 24;
				sr += (p >> 16) & 0xff;
				sg += (p >> 8) & 0xff;
				sb += p & 0xff;
			}
			// Sliding sum with the edges clamped. With r = 1 and a row 10, 20, 30, the start sum
			// is 10+10+20 = 40, and the outputs are 40/3 = 13, 60/3 = 20 and 80/3 = 26.
			for (int x = 0; x < w; x++) {
				out[x * h + y] = ((sa / div) << 24) | ((sr / div) << 16) | ((sg / div) << 8) | (sb / div);
				int pOut = in[row + Math.max(x - r, 0)];
				int pIn = in[row + Math.min(x + r + 1, w - 1)];
				sa += (pIn >>> 24) - (pOut >>> 24);
				sr += ((pIn >> 16) & 0xff) - ((pOut >> 16) & 0xff);
				sg += ((pIn >> 8) & 0xff) - ((pOut >> 8) & 0xff);
				sb += (pIn & 0xff) - (pOut & 0xff);
			}
		}
	}
}
