/*
 * Reads a photo file's EXIF orientation as a clockwise angle and rotates a bitmap by such an
 * angle, so getBitmapDegree's result can go straight to rotateBitmapByDegree.
 */
package com.elrevex.gcs.anancustom.utils;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.IOException;

/**
 * 照片方向：读EXIF的旋转角度并转正
 */
public class PhotoRotateUtil {

    public static int getBitmapDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            // Only the three pure rotations map to angles; mirrored orientations, a missing tag
            // and a read failure all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree) {
        // With 0 the input itself comes back; otherwise a new filtered bitmap, its sides swapped
        // for 90 or 270, while the input is left as it is.
        if (bm == null || degree == 0) {
            return bm;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, true);
    }
}
