/*
 * Plain holder of a video's id, title, duration, size and file path.
 */
package com.elrevex.gcs.anancustom.achuanxin;

public class VideoEntity {
    public int ID;
    public String title;
    public int  duration;
    public int  size;
    public String filePath;
}
