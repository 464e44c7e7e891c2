/*
 * Holds one record of seventeen text fields, set and read one at a time. The fields cover a title,
 * content, an image address, a link, start and end times, a click count, share text and a logo
 * address. Thirteen getters turn a null field into an empty string, so callers can use the result
 * without a null check. The three share getters and getSlogoUrl return the stored value as is,
 * null included. Nothing converts or checks values: times and the click count stay exactly as set.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 * Serializable with no declared serialVersionUID, so the runtime derives one from the class shape;
 * adding or removing a field changes that id, and previously serialized instances then fail to
 * read back.
 */
public class ADBean implements Serializable {
    /**
     * Kept as text, not a number; getClickCount returns "" when unset, so a caller parsing it with
     * Integer.parseInt must check for the empty string first or get a NumberFormatException.
     */
    private String click_count;
    private String content;
    private String create_time;
    private String end_time;
    private String id;
    private String image_url;
    private String object_type;
    private String opt_user_id;
    private String opt_user_name;
    /**
     * Start and end times are plain strings with no check between them; an end earlier than the
     * start is stored as given.
     */
    private String start_time;
    private String title;
    private String update_time;
    private String url;
    private String shareTitle;
    private String shareDescription;
    //分享的URL
    private String shareUrl;


    /**
     * Unlike the underscore-named fields, slogoUrl has no null guard in its getter, so getSlogoUrl
     * returns null until it is set.
     */
    private String slogoUrl;

    public String getSlogoUrl() {
        return slogoUrl;
    }

    public void setSlogoUrl(String slogoUrl) {
        this.slogoUrl = slogoUrl;
    }

    /**
     * Returns "" instead of null so the value can go straight into string operations; the same
     * guard repeats in every underscore-named getter below.
     */
    public String getUrl() {
        if(url==null){
            return "";
        }
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUpdateTime() {
        if(update_time==null){
            return "";
        }
        return update_time;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public String getObjectType() {
        if(object_type==null){
            return "";
        }
        return object_type;
    }

    public void setObjectType(String object_type) {
        this.object_type = object_type;
    }

    public String getOptUserName() {
        if(opt_user_name==null){
            return "";
        }
        return opt_user_name;
    }

    public void setOptUserName(String opt_user_name) {
        this.opt_user_name = opt_user_name;
    }

    public String getStartTime() {
        if(start_time==null){
            return "";
        }
        return start_time;
    }

    public void setStartTime(String start_time) {
        this.start_time = start_time;
    }

    public String getCreateTime() {
        if(create_time==null){
            return "";
        }
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    public String getOptUserId() {
        if(opt_user_id==null){
            return "";
        }
        return opt_user_id;
    }

    public void setOptUserId(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public String getId() {
        if(id==null){
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        if(content==null){
            return "";
        }
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getEndTime() {
        if(end_time==null){
            return "";
        }
        return end_time;
    }

    public void setEndTime(String end_time) {
        this.end_time = end_time;
    }

    public String getTitle() {
        if(title==null){
            return "";
        }
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getClickCount() {
        if(click_count==null){
            return "";
        }
        return click_count;
    }

    public void setClickCount(String click_count) {
        this.click_count = click_count;
    }

    public String getImageUrl() {
        if(image_url==null){
            return "";
        }
        return image_url;
    }

    public void setImageUrl(String image_url) {
        this.image_url = image_url;
    }

    /**
     * The share getters return null when unset, unlike the guarded getters above, so check them
     * before calling methods on the result.
     */
    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }
}
