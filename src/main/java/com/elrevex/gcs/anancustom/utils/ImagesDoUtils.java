/*
 * Shrinks bitmaps in two ways: by subsampling a file while decoding it, and by lowering JPEG
 * quality until the encoding fits a size limit.
 */
package com.elrevex.gcs.anancustom.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * 图片压缩
 */
public class ImagesDoUtils {

    /**
     * 按尺寸压缩：解码时采样，使宽高不超过 pixelW x pixelH 太多
     */
    public static Bitmap ratio(String imgPath, float pixelW, float pixelH) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // This pass decodes bounds only, with no pixels; for an unreadable file the sizes aren't
        // positive, sample stays 1 and the final decode returns null.
        BitmapFactory.decodeFile(imgPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int sample = 1;
        if (w > h && w > pixelW) {
            // The sample is the longer side over its target, truncated. Example: 4000x3000 with
            // pixelW 800 gives 5, which the decoder rounds down to the power of two 4, for
            // 1000x750.
            sample = (int) (w / pixelW);
        } else if (w <= h && h > pixelH) {
            sample = (int) (h / pixelH);
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = Math.max(sample, 1);
        return BitmapFactory.decodeFile(imgPath, options);
    }

    /**
     * 按质量压缩到100KB以内
     */
    public static Bitmap compressBmpFromBmp(Bitmap image) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 100;
        image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Sizes are whole kilobytes, so the loop ends once the size rounds down to 100 KB; quality
        // drops in steps of 10 and stops at 10 even if the image is still larger.
        while (baos.toByteArray().length / 1024 > 100 && quality > 10) {
            baos.reset();
            quality -= 10;
            image.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // Decoded back from the JPEG bytes, so the returned bitmap has the same dimensions but
        // carries the quality loss.
        return BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()));
    }
}
