/*
 * Mutable record for one icon button on an app's main page: position, label, two image URLs, two
 * text tones and a creation time, each with a plain getter and setter. Normal and highlight
 * variants sit side by side (imgUrl with highlightImgUrl, wordTone with highlightWordTone), and
 * nothing here chooses between them.
 */
package com.elrevex.gcs.anancustom.bean;

public class MainPageBean {
    /**
     * All number fields here are boxed Integer, so each is null until set, and a caller that
     * unboxes a missing value into int gets a NullPointerException.
     */
    private Integer codeId;//应用ID
    /**
     * Held as a single String, not a parsed collection; whatever structure it carries must be
     * decoded by the caller.
     */
    private String appIconButtonInfoList;
    private Integer id;
    private Integer appIconButtonId;
    private Integer appLocation;
    private String locationName;
    private String imgUrl;
    private String highlightImgUrl;
    private String wordTone;
    private String highlightWordTone;
    /**
     * Kept as raw text; no parsing or format check happens here.
     */
    private String createTime;

    public Integer getCodeId() {
        return codeId;
    }

    public void setCodeId(Integer codeId) {
        this.codeId = codeId;
    }

    public String getAppIconButtonInfoList() {
        return appIconButtonInfoList;
    }

    public void setAppIconButtonInfoList(String appIconButtonInfoList) {
        this.appIconButtonInfoList = appIconButtonInfoList;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }


    public Integer getAppIconButtonId() {
        return appIconButtonId;
    }

    public void setAppIconButtonId(Integer appIconButtonId) {
        this.appIconButtonId = appIconButtonId;
    }

    public Integer getAppLocation() {
        return appLocation;
    }

    public void setAppLocation(Integer appLocation) {
        this.appLocation = appLocation;
    }

    public String getLocationName() {
        return locationName;
    }

    public void setLocationName(String locationName) {
        this.locationName = locationName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getHighlightImgUrl() {
        return highlightImgUrl;
    }

    public void setHighlightImgUrl(String highlightImgUrl) {
        this.highlightImgUrl = highlightImgUrl;
    }

    public String getWordTone() {
        return wordTone;
    }

    public void setWordTone(String wordTone) {
        this.wordTone = wordTone;
    }

    public String getHighlightWordTone() {
        return highlightWordTone;
    }

    public void setHighlightWordTone(String highlightWordTone) {
        this.highlightWordTone = highlightWordTone;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }
}
