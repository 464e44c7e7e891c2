/*
 * Holds one image item, an item id and an image address, both getter-only.
 */
package com.elrevex.gcs.anancustom.bean.minel;

public class ImageEntry {
    //  广告id
    private String itemId;
    // 图片地址
    private String imgUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public String getItemId() {
        return itemId;
    }
}
