/*
 * Records app usage events as comma-separated lines in private files, starting each file with a
 * header line describing the device, and hands the accumulated log to an upload callback. Every
 * event method funnels into writefile, which appends to usage.txt normally but to usagetemp.txt
 * while the uploading flag is set, so events recorded during an upload are kept out of the file
 * being read. Callers call beginUpload, then upload, then finishUpload on success, which deletes
 * usage.txt, or failedUpload otherwise, which keeps it; both clear the flag. The first write after
 * the flag clears moves the buffered temp lines into usage.txt and deletes the temp file.
 */
package com.elrevex.gcs.anancustom.utils;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.eldabex.util.MyUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/////////////////////////////////////////////////////////////////////////
//
//    文件名：DataCollect
//    描述：数据采集
//
/////////////////////////////////////////////////////////////////////////
public class DataCollect {
    /**
     * Set by beginUpload and cleared by finishUpload or failedUpload; volatile so writes on other
     * threads see the change.
     */
    private static volatile boolean uploading = false;
    /**
     * Device fields taken from Build with commas turned into dots, refilled each time a header
     * line is built.
     */
    private static String myMODEL = "";
    private static String myMANUFACTURER = "";
    private static String myRELEASE = "";
    private static String mySERIAL = "";


    /**
     * Timestamp layout for every event line, e.g. enterPage writes "<yyyy-MM-dd
     * HH:mm:ss>,enterPage,<pageName>".
     */
    final static SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public static void start(Context context) {
        writefile(context, "start");
    }

    /**
     * Synchronized on the class, as beginUpload is, so beginUpload waits for an in-progress write
     * and concurrent writes do not interleave their lines.
     */
    private static synchronized void writefile(Context context, String data) {
        if (uploading) {
            FileOutputStream fos = null;
            StringBuilder sb = new StringBuilder();
            try {
                String[] files = context.fileList();
                boolean findtemp = false;
                for (String file : files) {
                    if ("usagetemp.txt".equals(file)) {
                        findtemp = true;
                        break;
                    }
                }

                // A header is added only when the temp file does not exist yet, so a new temp file
                // begins with one header line.
                if (!findtemp) {
                    // Commas become dots because header and event lines use commas as field
                    // separators.
                    if (Build.MODEL.contains(",")) {
                        myMODEL = Build.MODEL.replace(",", ".");
                    } else {
                        myMODEL = Build.MODEL;
                    }
                    if (Build.MANUFACTURER.contains(",")) {
                        myMANUFACTURER = Build.MANUFACTURER.replace(",", ".");
                    } else {
                        myMANUFACTURER = Build.MANUFACTURER;
                    }
                    if (Build.VERSION.RELEASE.contains(",")) {
                        myRELEASE = Build.VERSION.RELEASE.replace(",", ".");
                    } else {
                        myRELEASE = Build.VERSION.RELEASE;
                    }
                    if (Build.SERIAL.contains(",")) {
                        mySERIAL = Build.SERIAL.replace(",", ".");
                    } else {
                        mySERIAL = Build.SERIAL;
                    }
                    // Header layout: "$$$", model, a space and manufacturer, then release, serial
                    // and app version separated by commas, ending in a newline.
                    sb.append("$$$" + myMODEL + " " + myMANUFACTURER);
                    sb.append(",");
                    sb.append(myRELEASE);
                    sb.append(",");
                    sb.append(mySERIAL);
                    sb.append(",");
                    sb.append(MyUtils.getAppVersion(context));
                    sb.append("\n");

                }
                String logMessage = String.format("%s,%s\n", format.format(Calendar.getInstance().getTime()), data);
                sb.append(logMessage);
                Log.d("DataCollect:Temp", logMessage);
                fos = context.openFileOutput("usagetemp.txt", Context.MODE_APPEND);
                fos.write(sb.toString().getBytes("UTF-8"));
            } catch (java.io.FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            // Normal path: drains any temp file into sb, then appends sb plus the new event to
            // usage.txt.
            FileOutputStream fos = null;
            FileInputStream fis = null;
            try {
                String[] files = context.fileList();
                boolean find = false;
                boolean findtemp = false;
                for (String file : files) {
                    if ("usage.txt".equals(file)) {
                        find = true;
                    }
                    if ("usagetemp.txt".equals(file)) {
                        findtemp = true;
                    }
                }
                StringBuilder sb = new StringBuilder();
                if (findtemp) {
                    String line = null;
                    try {
                        fis = context.openFileInput("usagetemp.txt");
                        Log.d("DataCollect", context.getPackageName());
                        BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
                        line = reader.readLine();
                        // Reading stops at the first empty line, so only lines before it are
                        // carried over before the temp file is deleted.
                        while (line != null) {
                            if (line.length() > 0) {
                                sb.append(line);
                                sb.append("\n");
                                line = reader.readLine();
                            } else {
                                break;
                            }
                        }
                    } finally {
                        if (fis != null) {
                            fis.close();
                            Log.d("DataCollect", context.getPackageName());
                            context.deleteFile("usagetemp.txt");
                        }

                    }
                }

                if (!find) {
                    // With no usage.txt yet, a header is built only if the temp contents were
                    // empty; otherwise the temp file's own header becomes the first line of the
                    // new usage.txt.
                    if (sb.length() == 0) {

                        if (Build.MODEL.contains(",")) {
                            myMODEL = Build.MODEL.replace(",", ".");
                        } else {
                            myMODEL = Build.MODEL;
                        }
                        if (Build.MANUFACTURER.contains(",")) {
                            myMANUFACTURER = Build.MANUFACTURER.replace(",", ".");
                        } else {
                            myMANUFACTURER = Build.MANUFACTURER;
                        }
                        if (Build.VERSION.RELEASE.contains(",")) {
                            myRELEASE = Build.VERSION.RELEASE.replace(",", ".");
                        } else {
                            myRELEASE = Build.VERSION.RELEASE;
                        }
                        if (Build.SERIAL.contains(",")) {
                            mySERIAL = Build.SERIAL.replace(",", ".");
                        } else {
                            mySERIAL = Build.SERIAL;
                        }
                        sb.append("$$$" + myMODEL + " " + myMANUFACTURER);
                        sb.append(",");
                        sb.append(myRELEASE);
                        sb.append(",");
                        sb.append(mySERIAL);
                        sb.append(",");
                        sb.append(MyUtils.getAppVersion(context));
                        sb.append("\n");
                    }
                    sb.append(String.format("%s,%s\n", format.format(Calendar.getInstance().getTime()), data));
                    fos = context.openFileOutput("usage.txt", Context.MODE_APPEND);
                    fos.write(sb.toString().getBytes("UTF-8"));

                } else {
                    // usage.txt already has a header, so a leading temp header is cut up to and
                    // including its newline, e.g. "$$$...\nT,start\n" keeps only "T,start\n".
                    if (sb.indexOf("$$$") == 0) {
                        sb.delete(0, sb.indexOf("\n") + 1);
                    }
                    sb.append(String.format("%s,%s\n", format.format(Calendar.getInstance().getTime()), data));
                    fos = context.openFileOutput("usage.txt", Context.MODE_APPEND);
                    fos.write(sb.toString().getBytes("UTF-8"));
                }
            } catch (java.io.FileNotFoundException e1) {
                e1.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public static void end(Context context) {
        writefile(context, "end");
    }

    public static void enterPage(Context context, String pageName) {
        writefile(context, "enterPage," + pageName);
    }

    public static void leavePage(Context context, String pageName) {
        writefile(context, "leavePage," + pageName);
    }

    /**
     * Must precede upload so events recorded meanwhile go to usagetemp.txt instead of the file
     * being read.
     */
    public static synchronized void beginUpload(Context context) {
        uploading = true;
    }

    /**
     * Deletes the uploaded usage.txt; the next write starts a fresh usage.txt from any buffered
     * temp lines.
     */
    public static void finishUpload(Context context) {
        Log.d("DataCollect", context.getPackageName());
        context.deleteFile("usage.txt");
        uploading = false;
    }

    /**
     * Leaves usage.txt in place, so the next write appends the buffered lines to it and a later
     * upload sends the old and new content together.
     */
    public static void failedUpload(Context context) {
        uploading = false;
    }

    /**
     * Changes neither the flag nor the file; the caller reports the outcome through finishUpload
     * or failedUpload.
     */
    public static void upload(Context context, UploadTask uploadTask) {
        FileInputStream fis = null;
        ByteArrayOutputStream byteArrayOutputStream;
        Log.d("DataCollect", context.getPackageName());
        try {
            byteArrayOutputStream = new ByteArrayOutputStream();
            fis = context.openFileInput("usage.txt");
            byte[] buf = new byte[2048];
            int len;
            // Bytes are collected before decoding so a UTF-8 character split across two 2048-byte
            // reads still decodes correctly.
            while ((len = fis.read(buf)) > 0) {
                byteArrayOutputStream.write(buf, 0, len);
            }
            if (uploadTask != null) {
                uploadTask.upload(new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
            } else {
                Log.d("DataCollect", new String(byteArrayOutputStream.toByteArray(), "UTF-8"));
            }
        } catch (java.io.FileNotFoundException e) {
            Log.i("DataCollect", "文件不存在", e);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Log.e("DataCollect", "关闭出错的情况很少", e);
                }
            }
        }
    }

    public interface UploadTask {
        boolean upload(String data);
    }

}
