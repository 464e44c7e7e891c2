/*
 * Downloads an image from a URL on a background thread, writes it as a JPEG to external storage
 * and reports the result through a handler. donwloadImg stores the context and URL in static
 * fields, shows a progress dialog and starts saveFileRunnable. The runnable decodes the stream,
 * calls saveFile and sets mSaveMessage, then posts to messageHandler, which dismisses the dialog
 * and shows that message as a toast. All state is static, so a second call before the first
 * finishes overwrites the context, URL, bitmap and message that both runs share.
 */
package com.elrevex.gcs.anancustom.utils;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;

/**
 * 【功能描述】：
 * 在子线程中下载网络图片并保存到sd卡，完成后在主线程提示结果
 */
public class DonwloadSaveImg {

    private static final String TAG = "PictureActivity";
    private static Bitmap mBitmap;
    /**
     * Starts as a generic failure text; the runnable overwrites it on success and on any caught
     * exception before the handler reads it.
     */
    private static String mSaveMessage = "失败";
    private static ProgressDialog mSaveDialog = null;
    private static Context context;
    private static String filePath;

    public static void donwloadImg(Context contexts, String filePaths){
        context =contexts;
        filePath =filePaths;
        mSaveDialog = ProgressDialog.show(context, "保存图片",
                "图片正在保存中，请稍等...", true);
        // A new thread is used because Android does not allow network reads on the main thread;
        // the dialog stays up until messageHandler dismisses it.
        new Thread(saveFileRunnable).start();

    }

    private static Runnable saveFileRunnable = new Runnable() {
        public void run() {
            try {
                if (!TextUtils.isEmpty(filePath)) {
                    URL url = new URL(filePath);
                    InputStream inputStream = url.openStream();
                    mBitmap = BitmapFactory.decodeStream(inputStream);
                    inputStream.close();
                }
                saveFile(mBitmap);
                mSaveMessage = "图片保存成功！";
            } catch (IOException e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } catch (Exception e) {
                mSaveMessage = "图片保存失败！";
                e.printStackTrace();
            } finally {
                // Sent from finally so the dialog is dismissed and a toast is shown whether the
                // download and save succeeded or threw.
                messageHandler.sendMessage(messageHandler.obtainMessage());
            }
        }
    };



    private static Handler messageHandler = new Handler() {
        public void handleMessage(Message msg) {
            mSaveDialog.dismiss();
            Log.e(TAG, mSaveMessage);
            Toast.makeText(context, mSaveMessage, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * 保存图片
     *
     * @param bm
     * @throws IOException
     * 实现随机uuid为名字存进手机sd卡/ddd/文件夹里
     */
    public static void saveFile(Bitmap bm) throws IOException {
        File dirFile = new File(Environment.getExternalStorageDirectory().getPath());
        if(!dirFile.exists()){              //如果不存在，那就建立这个文件夹
            dirFile.mkdir();
        }
        String uuid= UUID.randomUUID().toString();
        // A random UUID name, for example ddd/<uuid>.jpg under the external storage root, keeps
        // each save from overwriting an earlier file.
        File myCaptureFile = new File(Environment.getExternalStorageDirectory().getPath()+"/ddd/"+uuid+".jpg");
        LogUtils.MyAllLogE("//....图片保存myCaptureFile："+myCaptureFile.toString());
        if (!myCaptureFile.exists()) {
            myCaptureFile.getParentFile().mkdir();
            try {
                myCaptureFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
        FileOutputStream fos = new FileOutputStream(myCaptureFile);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        // Records whether compression and flush finished, so the finally block deletes the partial
        // file when either of them throws.
        boolean saved = false;
        try {
            bm.compress(Bitmap.CompressFormat.JPEG, 80, bos);
            bos.flush();
            saved = true;
        } finally {
            bos.close();
            if (!saved) {
                myCaptureFile.delete();
            }
        }
        /**
         * 通知多媒体扫描器，需要扫描的文件，让系统扫描文件进行更新操作；
         */
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(myCaptureFile);
        intent.setData(uri);
        // The media scanner broadcast makes the new file visible to gallery apps without waiting
        // for a system rescan.
        context.sendBroadcast(intent);
    }
}
