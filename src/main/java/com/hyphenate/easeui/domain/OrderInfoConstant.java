/*
 * Holds the string keys under which order card messages carry their fields, the request code used
 * when an order card opens the demand detail screen, and one shared static list.
 */
package com.hyphenate.easeui.domain;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderInfoConstant {
    /**
     * 订单信息的常量
     */
    public static final String ADDMYMESID = "ADDMYMESID";
    /**
     * Request code passed to startActivityForResult by the order chat row, so the host activity
     * can tell this result apart in onActivityResult.
     */
    public static final int CHAT_TO_DEMANDDETAILS = 110;
    public static final String type = "type";
    public static final String ticketId = "ticketId";
    public static final String demand = "demand";
    public static final String serviceName = "serviceName";
    public static final String serviceContent = "serviceContent";
    public static final String revenue = "revenue";
    public static final String cityAndTime = "cityAndTime";
    public static final String ticketNo = "ticketNo";
    public static final String order = "order";
    /**
     * A single mutable list shared by the whole process and never reset here.
     */
    public static List<Map<String, String>> chatUserList = new ArrayList<>();
}
