/*
 * Encodes bitmaps as full-quality JPEG, either into an in-memory stream or into a file named by
 * timestamp in the app's external Pictures folder. After a save it sends a media-scan broadcast,
 * and shows a toast when compression succeeded.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片转流、保存到相册
 */
public class ImgUtils {

    public static InputStream bitmap2InputStream(Bitmap bm) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // The whole JPEG is held in memory before the stream is returned.
        bm.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        return new ByteArrayInputStream(baos.toByteArray());
    }

    /**
     * 保存到图片目录并通知相册刷新
     */
    public static boolean saveImageToGallery(Context context, Bitmap bmp) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // Named by the current milliseconds, so two saves in the same millisecond write the same
        // file.
        File file = new File(dir, System.currentTimeMillis() + ".jpg");
        try {
            FileOutputStream fos = new FileOutputStream(file);
            boolean ok = false;
            boolean saved = false;
            try {
                ok = bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                // Set only when compress returns rather than throws; in that case the finally
                // deletes the file so no partial image stays behind, and the exception propagates.
                saved = true;
            } finally {
                fos.close();
                if (!saved) {
                    file.delete();
                }
            }
            // The scan broadcast goes out even when compress reported failure; only the toast and
            // the return value depend on the result.
            context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            if (ok) {
                ToastUtils.showDialogToast(context, "图片已保存到相册");
            }
            return ok;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
