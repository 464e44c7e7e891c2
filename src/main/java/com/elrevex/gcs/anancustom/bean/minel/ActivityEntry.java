/*
 * Holds one promotion entry: its run dates, validity code, creation time, identifiers, theme,
 * target code and a list of ImageEntry items. Every field has a getter only, so code in this class
 * never assigns them.
 */
package com.elrevex.gcs.anancustom.bean.minel;

import java.util.List;

public class ActivityEntry {
    // 投放开始时间
    private String startDate;
    // 投放结束时间
    private String endDate;
    // 是否有效，0无效，1有效，2过期
    private String isValid;

    // 创建时间
    private String createDate;
    //  广告id
    private String extensionId;
    //  广告列表 { imgUrl（广告图片地址） itemId (广告id) }
    private List<ImageEntry> extensionItemList;
    // 广告编号
    private String extensionNo;
    //  广告主题
    private String extensionTheme;
    //  0：app首页banner  1：维修资源大厅
    private String terminalType;

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Dates are kept as text, so comparing startDate and endDate needs parsing in an agreed
     * format.
     */
    public String getEndDate() {
        return endDate;
    }

    public String getExtensionId() {
        return extensionId;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this entry; null when
     * never assigned.
     */
    public List<ImageEntry> getExtensionItemList() {
        return extensionItemList;
    }

    public String getExtensionNo() {
        return extensionNo;
    }

    public String getExtensionTheme() {
        return extensionTheme;
    }

    public String getIsValid() {
        return isValid;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getTerminalType() {
        return terminalType;
    }

}
