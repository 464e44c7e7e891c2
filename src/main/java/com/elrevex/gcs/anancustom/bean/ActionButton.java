/*
 * Keeps the four values as strings with getters only. Callers parse them and multiply by the
 * picture's width or height to place the area.
 */
package com.elrevex.gcs.anancustom.bean;

/**
 * 图片上可点击区域的位置和大小（占整张图宽高的比例）
 */
public class ActionButton {
    private String left;
    private String top;
    private String width;
    private String height;

    public String getLeft() {
        return left;
    }

    public String getTop() {
        return top;
    }

    public String getWidth() {
        return width;
    }

    public String getHeight() {
        return height;
    }
}
