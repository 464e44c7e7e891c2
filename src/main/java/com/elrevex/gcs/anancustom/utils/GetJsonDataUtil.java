/*
 * Reads a whole file from the app's assets into a String.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的json文件
 */
public class GetJsonDataUtil {

    public String getJson(Context context, String fileName) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            InputStream in = context.getAssets().open(fileName);
            byte[] buf = new byte[4096];
            int n;
            // Copies 4 KB chunks until read returns -1, so the buffer size doesn't limit the file
            // size.
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            in.close();
        } catch (IOException e) {
            // On an IOException the error is printed and whatever was read so far is returned,
            // possibly an empty string.
            e.printStackTrace();
        }
        // Decodes with the platform default charset.
        return out.toString();
    }
}
