/*
 * Resolves an image Uri to a filesystem path through one shared instance. A file Uri gives its
 * path directly, and any other Uri is looked up in the MediaStore data column through the content
 * resolver.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * 由图片的Uri得到文件路径
 */
public class GetPathFromUri {

    private static final GetPathFromUri instance = new GetPathFromUri();

    public static GetPathFromUri getInstance() {
        return instance;
    }

    public String getPath(Context context, Uri uri) {
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        String path = null;
        // Returns null when the provider gives no cursor or an empty one.
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.Images.Media.DATA}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // A provider without the data column makes getColumnIndexOrThrow throw
                // IllegalArgumentException.
                path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));
            }
            cursor.close();
        }
        return path;
    }
}
