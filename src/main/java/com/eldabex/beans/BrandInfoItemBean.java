/*
 * Holds one brand's details as eighteen text fields plus a selected flag. The text covers names,
 * pictures, a story, a type, ordering values, SEO text, creator data and timestamps. Each text
 * getter turns null into "", so display code never sees null, while the selected flag defaults to
 * false. The class is Serializable with a fixed serialVersionUID. Instances, the selected flag
 * included, can therefore be written and read back as long as the field layout stays compatible.
 */
package com.eldabex.beans;

import java.io.Serializable;

public class BrandInfoItemBean implements Serializable {

    private String brand_spic;
    private String brand_type;
    private String update_time;
    private String brand_story;
    private String opt_user_name;
    private String brand_sname;
    private  String brand_order_xy;
    private String create_time;
    private String opt_user_id;
    private String brand_bpic;
    /**
     * brand_order and brand_order_xy are strings, so comparing them in String order puts "10"
     * before "9"; parse them to numbers first when sorting numerically.
     */
    private String brand_order;
    private String seo_keyword;
    private String brand_memo;
    private String use_field;
    private String id;
    private String seo_title;
    private String brand_fname;
    private String seo_description;
    /**
     * The only non-text field: false by default, and as a primitive it has no null case to guard.
     */
    private boolean selected;

    public String getBrandStory() {
        if(brand_story==null){
            return "";
        }
        return brand_story;
    }

    public void setBrandStory(String brand_story) {
        this.brand_story = brand_story;
    }

    public String getBrandSname() {
        if(brand_sname==null){
            return "";
        }
        return brand_sname;
    }

    public void setBrandSname(String brand_sname) {
        this.brand_sname = brand_sname;
    }

    public String getUpdateTime() {
        if (update_time == null) {
            return "";
        }
        return update_time;
    }

    public void setUpdateTime(String update_time) {
        this.update_time = update_time;
    }

    public String getBrandOrderXy() {
        if (brand_order_xy == null) {
            return "";
        }
        return brand_order_xy;
    }

    public void setBrandOrderXy(String brand_order_xy) {
        this.brand_order_xy = brand_order_xy;
    }

    public String getOptUserName() {
        if (opt_user_name == null) {
            return "";
        }
        return opt_user_name;
    }

    public void setOptUserName(String opt_user_name) {
        this.opt_user_name = opt_user_name;
    }

    public String getCreateTime() {
        if (create_time == null) {
            return "";
        }
        return create_time;
    }

    public void setCreateTime(String create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns "" when no order is set, so a numeric parse of the result needs an empty check first
     * or Integer.parseInt throws NumberFormatException.
     */
    public String getBrandOrder() {
        if (brand_order == null) {
            return "";
        }
        return brand_order;
    }

    public void setBrandOrder(String brand_order) {
        this.brand_order = brand_order;
    }

    public String getSeoKeyword() {
        if (seo_keyword == null) {
            return "";
        }
        return seo_keyword;
    }

    public void setSeoKeyword(String seo_keyword) {
        this.seo_keyword = seo_keyword;
    }

    public String getOptUserId() {
        if (opt_user_id == null) {
            return "";
        }
        return opt_user_id;
    }

    public void setOptUserId(String opt_user_id) {
        this.opt_user_id = opt_user_id;
    }

    public String getBrandType() {
        if (brand_type == null) {
            return "";
        }
        return brand_type;
    }

    public void setBrandType(String brand_type) {
        this.brand_type = brand_type;
    }

    public String getBrandSpic() {
        if (brand_spic == null) {
            return "";
        }
        return brand_spic;
    }

    public void setBrandSpic(String brand_spic) {
        this.brand_spic = brand_spic;
    }

    public String getBrandMemo() {
        if (brand_memo == null) {
            return "";
        }
        return brand_memo;
    }

    public void setBrandMemo(String brand_memo) {
        this.brand_memo = brand_memo;
    }

    public String getBrandBpic() {
        if (brand_bpic == null) {
            return "";
        }
        return brand_bpic;
    }

    public void setBrandBpic(String brand_bpic) {
        this.brand_bpic = brand_bpic;
    }

    public String getUseField() {
        if (use_field == null) {
            return "";
        }
        return use_field;
    }

    public void setUseField(String use_field) {
        this.use_field = use_field;
    }

    public String getId() {
        if (id == null) {
            return "";
        }
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeoTitle() {
        if (seo_title == null) {
            return "";
        }
        return seo_title;
    }

    public void setSeoTitle(String seo_title) {
        this.seo_title = seo_title;
    }

    public String getBrandFname() {
        if (brand_fname == null) {
            return "";
        }
        return brand_fname;
    }

    public void setBrandFname(String brand_fname) {
        this.brand_fname = brand_fname;
    }

    public String getSeoDescription() {
        if (seo_description == null) {
            return "";
        }
        return seo_description;
    }

    public void setSeoDescription(String seo_description) {
        this.seo_description = seo_description;
    }

    /**
     * Uses the is prefix because the field is a primitive boolean; it cannot be null, so unlike
     * the other getters there is no guard.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Fixed so a serialized instance still reads back after compatible changes to the class;
     * changing this number makes earlier serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 516840702131254691L;
}
