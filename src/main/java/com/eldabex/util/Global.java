/*
 * Central table of shared constants for the app: keys under which values are stored and passed
 * (tokens, profile fields, addresses, order and invoice ids), Chinese display labels for service
 * types and order states, help-category codes, response field names and several durations in
 * milliseconds. Many fields are final, but a number are plain public static fields (for example
 * the phone-number, user-id and device-token keys, the two int fields set to -1 and the boolean
 * near the end). Any code can reassign those, and every later reader in the process then sees the
 * new value. No logic runs here; all behaviour lives in the classes that read these values.
 */
package com.eldabex.util;

public class Global{
	
	public static final String MONEY_FH = "¥";
	public static final String ACCESS_TOKEN = "access_token";
	public static String PHONENUMBER = "phonenumber";
    public static final String PASSWORD = "password";
    
    /**
     * Not final and starting at -1, so this int acts as process-wide state that any class may set
     * and any other class reads back.
     */
    public static int XG_BY_MAIN = -1;
//    快报类型
//    INSTALLHELP = 安装常见问题
//    OTHERHELP = 其他服务常见问题
//    EQUIPMENTHELP = 设备巡检常见问题
//    BREAKHELP = 故障维修常见问题
//    PLANHELP = 售前方案常见问题
//    TRAININGHELP =培训常见问题
//    REMOTEHELP = 远程服务常见问题
//    MAINHELP=首页点击问号进入的常见问题
//    INVOICE_HELP = 发票信息常见问题
    public static final String INSTALLHELP = "INSTALLHELP";
    public static final String OTHERHELP = "OTHERHELP";
    public static final String EQUIPMENTHELP = "EQUIPMENTHELP";
    public static final String BREAKHELP = "BREAKHELP";
    public static final String PLANHELP = "PLANHELP";
    public static final String TRAININGHELP = "TRAININGHELP";
    public static final String REMOTEHELP = "REMOTEHELP";
    /**
     * Unlike the other help-category codes, this value is lowercase, so code matching on the
     * literal text must use "mainhelp" and not the constant's name.
     */
    public static final String MAINHELP = "mainhelp";
    public static final String INVOICE_HELP = "INVOICE_HELP";
    
    public static String RECEIVER_MESSGAE = "rev_message";

  public static final String BODY = "body";
  /**
   * BODY and Body differ only in case ("body" versus "Body"), so they name two distinct keys and
   * are not interchangeable.
   */
  public static final String Body = "Body";
  public static final String BBACOUNT = "bbAcount";
  public static final String BBPASSWORD = "bbPassword";
  public static final String ISEMERGENT = "isEmergent";
  public static final String SUPPLEMENTJSON = "supplementJson";
  public static final String STAFFNAME = "staffname";
  public static final String ISFIRSTENTER1 = "isFirstEnter1";
    
    public static final int OPTIONS = 20;
    /**
     * OPTIONS is an int while PAGESIZE is the String "10", so numeric use of the page size needs
     * parsing first.
     */
    public static final String PAGESIZE ="10";
    
    public static final String SERVICETYPE ="serviceType";
    public static final String SERVICECONTENT ="serviceContent";
    public static final String ADVICEINFO ="adviceInfo";
    public static final String DESCRIBEINFO ="describeInfo";
    public static final String SERVICELOCATION ="serviceLocation";
    public static final String CONTANTMAIL ="contantMail";
    public static final String SERVICECATEGORY ="serviceCategory";
    public static final String SERVICEDATA ="serviceDate";
    public static final String RESETPASSWORD ="resetPassword";
    public static final String CANCONTANT ="canContant";
    public static final String ADVICEPHOTO ="advicePhoto";
    public static final String DECRIBEPHOTO ="describePhoto";
    public static final String ORDERPHOTO ="orderPhoto";
    public static final String ADVICEID = "adviceId";
    public static final String ADVICETITLE = "adviceTitle";
    public static final String SHENXINGPASSWORD ="shenxingPassword";
    public static final String STREET ="street";
    public static final String TICKETID_PAY_PAGE ="ticketIdPayPage";
    
    //订单的类型
    public static int ORDER_KIND = -1;
    /**
     * These order-state labels are Chinese display texts, so any equality test against them needs
     * an exact character-for-character match, including the full phrase.
     */
    public static final String FINISHED = "完成";
    public static final String RIGHTING = "维权中";
    public static final String DOING = "实施中";
    public static final String DEMANDING = "报名中";
    public static final String SIGN_UP = "已签到";
    public static final String WAITING_CHECK = "等待验收";
    public static final String ORDER_ING ="订单进行中";
    
    /**
     * These four texts say who acts next on the service agreement: the first two describe the
     * engineer generating or confirming it, the last two prompt the current user to do so.
     */
    public static final String PROGRAMMER_PRODUCT_PROTOCOL="工程师生成协议中";
    public static final String PROGRAMMER_SURE_PROTOCOL="工程师确认协议中";
    public static final String PRODUCT_PROTOCOL_BYSELT="请您生成协议";
    public static final String SURE_PROTOCOL="请您确认协议";
    
    public static final String LOCAL_TEMP_INVOICEID = "local_temp_invoiceId";
    
    public static final String TOTALPRICE ="totalprice";
    public static final String GIVE_MONEY="请您托管服务费";
    
	public static final String DEFAULT_INPUT = "default_input";
	
	public static String USER_ID = "userId";
	public static final String EMPLOYEE = "EMPLOYEE";
    public static final String ENGINEER = "ENGINEER";
    
    public static final String STATUS = "status";
    
    public static final String DEMAND_WEEK_TIME ="demand_week_time";
	
    public static String DEVICE_TOKEN="deviceToken";
	public static final String VERSION_CHECK = "version_check";

	public static String FULLNAME = "fullName";
	public static String EMPLOYEEID = "employeeId"; // 用户员工Id
	/**
	 * Unlike its neighbours, this field holds a server path and not a storage or parameter key.
	 */
	public static String BINDEMAIL = "/server/user/bindingEmail"; // 绑定邮箱
	public static String ISREALNAME = "isRealname";
	public static String ACOUNT = "acount";
	public static String HASPASSWORD = "hasPassword";
	public static String VALIDPERIOD = "validperiod";
	public static String HXPASSWORD = "hxPassword"; // 环信password
	public static String EMAIL = "eMail"; // email
	public static String IDCARDPICTURE = "idCardPicture";
	public static String IDNUMBER = "idNumber";
	public static String APPELLATION = "appellation"; // 该用户的昵称
	public static String USERIDARRAY = "userIdArray";

	/** 用以被注册的用户的服务协议的ID标识*/
	public static final String CLAUSE_ID = "WOOID";
	public static final String RESGITE_RCLAUSE = "注册协议";

	public static final String ORDER_ALL ="ORDER_ALL";
	public static final String ORDER_TENDERING ="ORDER_TENDERING";
	public static final String ORDER_DOING ="ORDER_DOING";
	public static final String ORDER_FINISH ="ORDER_FINISH";
	
	public static final String ADDRESS_ID_DEFAULT = "address_id_default";
	public static final String ADDRESS_ID = "address_id";
	public static final String PLANSERVICE = "售前方案服务";
	public static final String INSTALL_SERVICE = "安装调试服务";// 安装
	public static final String EQUIP_CHECK = "设备巡检服务";// 巡检
	public static final String REPAIR_SERVICE = "故障维修服务";// 故障
	public static final String REMOTE_SERVICE = "远程专家服务";// 远程服务
	public static final String TRAINING_SERVICE = "培训服务";// 培训
	/**
	 * OTHER_SERVICE and OTHER_SERVICE2 use two different characters for "other" (其它 versus 其他), so
	 * an equality test against one never matches the other spelling, and both must be checked
	 * where either may appear.
	 */
	public static final String OTHER_SERVICE = "其它服务";
	public static final String OTHER_SERVICE2 = "其他服务";
	public static final String VERSION ="version";

	public static final String IS_FIRST_ENTER = "first_enter";

	public static final String AD_IS_VISIBLE = "ad_is_visible";
	

	public static final String FULLADDRESS_DEFAULT = "fulladdress_default";
	public static final String LOCATION_DEFAULT = "location_default";
	public static final String CHOSEN_ADDRESS = "chosen_address";
	public static final String CHOSEN = "已选择";
	public static final String CANCEL = "取消";

	/** 是否可以看见发票的公司抬头和税号 */
	public static final String IS_VISIBLE_INVOICE_CORP_DIALOG = "is_visible_invoice_corp_dialog";

	public static final String TICKET_ID = "ticketId";

	public static String ACCESS_PHONE_NUMBER = "accessPhonenumber";
	public static String USE_INTERFACE = "useInterface";

	/** 发送广播的Action */
	public static final String SEND_ACTION = "com.elrevex.gcs.anancustom.activity.home";
	/** 更换手机号码 */
	public static String CHANGE_PHONE_NUMBER = "changePhonenumber";

	public static String IS_BIND_WECHAT_ACCOUNT = "isBindWechatAccount";

	//当前用户是否是客户部的客户
	public static String IsDepartmentConsumer = "isDepartmentConsumer";

	public static int DIALOG_WIDTH = 300;


	public static String HEADPORTRAIT = "headPortrait";
    // 时长,单位毫秒
    public static long HALFOFHOUR =1800000L;
    /**
     * Following the millisecond unit stated above, 7200000 ms is 2 hours and FIVEHOUR, 18000000
     * ms, is 5 hours; like the half-hour value these fields are not final.
     */
    public static long TWOHOUR =7200000L;
    public static long FIVEHOUR =18000000L;
    /**
     * Also in milliseconds despite the SECONDS suffix: 9000000 ms is 2.5 hours and SBWSECONDS,
     * 27000000 ms, is 7.5 hours.
     */
    public static long YBWSECONDS =9000000L;
    public static long SBWSECONDS =27000000L;
	
	public static String CODE = "code";
	public static String RESULT = "result";
	public static String SUCCESS = "success";
	public static String MESSAGE = "message";
	
	public static String ACCESSEMAIL = "accessEmail";

    public static final String UNIONID = "unionid";
    public static final String ACCESSID = "YOUR_ACCESS_ID";
    
    public static final String SP_INVOICE_STATUS = "sp_invoice_status";
    
    public static final String SP_XG_TICKET_ID = "sp_xg_ticket_id";
    public static final String SP_XG_TICKET_STATUS = "sp_xg_ticket_status";

    public static String TAG_PREVIEW_LOGOUT = "tag_preview_logout";

    public static final String ABOUTUS_HTML = "关于我们";
    public static final String HELP_HTML = "帮助";
    
    public static final String HASH = "hash";
    public static String ADDREEE_ID = "addressId";
    public static String IS_DEFAULT = "isDefault";
    public static String LOCATION = "location";
    /**
     * FULL_ADDRESS (reassignable) and FULLADDRESS (final) both hold "fullAddress", so they name
     * the same key unless FULL_ADDRESS is reassigned.
     */
    public static String FULL_ADDRESS = "fullAddress";
    public static final String FULLADDRESS = "fullAddress";



    /**
     * 用于标识从我的界面相关
     */
    public static  boolean MINEFRAGMENT_ACCOUNT=false;

    public static String YOUXUAN="youxuan";
    public static String ZIXUAN="zixuan";
    /**
     * CONTENT_TYPE is an HTTP header name and APPLICATION_JSON is the media-type value for JSON
     * bodies.
     */
    public static final String APPLICATION_JSON="application/json";
    public static final String CONTENT_TYPE="Content-type";

}
