/*
 * Makes an image captcha: createBitmap picks four random characters, stores them as the current
 * code and paints them with random colors and offsets plus four noise lines onto a 160x60 white
 * bitmap, and getCode returns that text to check input against. The single instance from
 * getInstance holds the code, so each createBitmap replaces the answer for the previous image, and
 * getCode is null before the first call.
 */
package com.eldabex.act;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 图形验证码：createBitmap() 生成一张新验证码图片，getCode() 取最后一张的文字
 */
public class Code {

	/* 去掉了容易混淆的 0/O、1/I/l */
	private static final char[] CHARS = "23456789abcdefghijkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ".toCharArray();
	private static final int CODE_LENGTH = 4;
	private static final int WIDTH = 160;
	private static final int HEIGHT = 60;
	private static final int LINE_NUMBER = 4;

	private static Code instance;

	private final Random random = new Random();
	private String code;

	public static synchronized Code getInstance() {
		if (instance == null) {
			instance = new Code();
		}
		return instance;
	}

	/* 生成新的验证码并画成图片 */
	public Bitmap createBitmap() {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < CODE_LENGTH; i++) {
			sb.append(CHARS[random.nextInt(CHARS.length)]);
		}
		code = sb.toString();

		Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawColor(Color.WHITE);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setTextSize(HEIGHT * 2 / 3);
		paint.setFakeBoldText(true);
		// 160 / 5 gives 32 px per slot, so character i starts at x = 16 + 32i plus up to 15 px of
		// jitter, on a baseline of 40 plus up to 14.
		int step = WIDTH / (CODE_LENGTH + 1);
		for (int i = 0; i < CODE_LENGTH; i++) {
			paint.setColor(randomColor());
			canvas.drawText(String.valueOf(code.charAt(i)), step / 2 + i * step + random.nextInt(step / 2),
					HEIGHT * 2 / 3 + random.nextInt(HEIGHT / 4), paint);
		}
		paint.setStrokeWidth(2);
		for (int i = 0; i < LINE_NUMBER; i++) {
			paint.setColor(randomColor());
			canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH),
					random.nextInt(HEIGHT), paint);
		}
		return bitmap;
	}

	/* 最后一次 createBitmap() 生成的验证码 */
	public String getCode() {
		return code;
	}

	private int randomColor() {
		// Each channel stays below 160, keeping text and lines dark against the white background.
		return Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160));
	}
}
