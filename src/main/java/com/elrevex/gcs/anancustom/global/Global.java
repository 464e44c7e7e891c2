/*
 * Holds the values shared across the client, with no methods. Final strings serve as keys for
 * stored settings, request and response fields and screen extras, and some hold Chinese display
 * text. Non-final fields act as process-wide flags, counters and cached values. Other classes read
 * and write these fields directly, so a value set by one screen is seen by every later reader
 * until it is reassigned. Reference fields declared without a value, such as the picture-byte map
 * and the equipment list, stay null until some code assigns them.
 */
package com.elrevex.gcs.anancustom.global;

import java.util.List;
import java.util.Map;

/**
 * 包含客户端需要的所有常量
 */

public class Global {
    /**
     * "Body" here and "body" in BODY differ only in case, so in a case-sensitive map they name two
     * different entries and cannot stand in for each other.
     */
    public static final String Body = "Body";
    public static final String ACCESS_TOKEN = "access_token";
    public static final String DESKEY = "CHANGEME";//DES加密用的加密因子
    public static final String HASH = "hash";
    public static final String WEB_NOTICE = "web_notice";// 公告信息内容

    public static final String WEB_UPDATE = "WEB_UPDATE";// 版本信息更新内容
    public static final String WEB_TRADE = "WEB_TRADE";// 交易流程说明
    public static final String WEB_GALLERY = "WEB_GALLERY";// 首页图片广告处跳转说明

    public static final String BODY = "body";
    public static final String VERSION = "version";
    public static final String VIP_MEMBER = "vip_member";
    public static final String WEIXIN_BACK_MEMBER = "weixin_back_member";
    public static final String WEIXIN_BACK_ZIXUAN = "weixin_back_zixuan";
    public static final String IS_FIRST_ENTER = "first_enter";
    public static final String DEFAULT_INPUT = "default_input";
    public static final String VERSION_CHECK = "version_check";
    public static final String AD_IS_VISIBLE = "ad_is_visible";
    public static final String CLAUSE_ID = "WOOID";
    public static final String IS_VISIBLE_INVOICE_CORP_DIALOG = "is_visible_invoice_corp_dialog";
    public static final String SYSTEM_NEWS_DETAILS = "system_news_details";
    public static final int OPTIONS = 20;
    public static final int REQUEST_CODE_PERMISSION = 3;
    public static final String LOCATION_DEFAULT = "location_default";
    public static final String FULLADDRESS_DEFAULT = "fulladdress_default";
    public static final String ADDRESS_ID_DEFAULT = "address_id_default";
    public static final String CHOSEN_ADDRESS = "chosen_address";
    /**
     * Memory 全局变量
     */
    public static  Map<Integer, byte[]> mPicBytes  ;

    /**
     * CANCEL and CHOSEN hold user-facing Chinese text rather than key names, so matching against
     * them depends on the exact characters shown.
     */
    public static final String CANCEL = "取消";
    public static final String CHOSEN = "已选择";
    public static final String SHENXINGPASSWORD = "shenxingPassword";
    public static final String RESETPASSWORD = "resetPassword";
    /**
     * The page size is the string "10", not an int, so it can be passed as text but must be parsed
     * before any arithmetic such as page offsets.
     */
    public static final String PAGESIZE = "10";//每页10个item
    public static final String PASSWORD = "password";
    /**
     * ACCESSID, XG_BY_MAIN and ORDER_KIND are not final, so they work as process-wide settings; -1
     * in the two int fields is their value before any code assigns one.
     */
    public static String ACCESSID = "YOUR_ACCESS_ID";
    public static int XG_BY_MAIN = -1;
    public static int ORDER_KIND = -1;
    public static final String RESGITE_RCLAUSE = "注册协议";
    public static final String WATCH_HTML = "WATCH_HTML";// 使用说明
    public static final String INVOICE_HELP = "INVOICE_HELP";
    // 关于我们
    public static final String ABOUTUS_HTML = "关于我们";
    public static final String HELP_HTML = "帮助";
    public static final String QUESTION = "常见问题";
    public static final String DEMAND_WEEK_TIME = "demand_week_time";
    public static final String INTENT_FLAG = "intent_flag";
    public static final String MAINHELP = "mainhelp";
    public static final String PLANHELP = "PLANHELP";
    public static final String INSTALLHELP = "INSTALLHELP";
    public static final String REMOTEHELP = "REMOTEHELP";
    public static final String OTHERHELP = "OTHERHELP";
    public static final String BREAKHELP = "BREAKHELP";
    public static final String TRAININGHELP = "TRAININGHELP";
    public static final String EQUIPMENTHELP = "EQUIPMENTHELP";
    public static final String ENGINEER = "ENGINEER";
    public static final String EMPLOYEE = "EMPLOYEE";
    /**
     * OTHER_SERVICE and OTHER_SERVICE2 differ by a single character, so a text match against one
     * never finds a value spelled the other way; code checking for that service type has to test
     * both.
     */
    public static final String EQUIP_CHECK = "设备巡检服务";
    public static final String INSTALL_SERVICE = "安装调试服务";
    public static final String REMOTE_SERVICE = "远程专家服务";
    public static final String REPAIR_SERVICE = "故障维修服务";
    public static final String TRAINING_SERVICE = "培训服务";
    public static final String OTHER_SERVICE = "其它服务";
    public static final String OTHER_SERVICE2 = "其他服务";
    public static final String PLANSERVICE = "售前方案服务";
    public static final String EDITIONHISTORY = "EDITIONHISTORY";
    public static final String RIGHTING = "维权中";
    public static final String CHECKREPORT = "CHECKREPORT";

    /**
     * 用于登录的一些字段常量
     */
    public static String PHONENUMBER = "phonenumber";
    public static String DEVICE_TOKEN = "deviceToken";
    public static String FULLNAME = "fullName";
    public static String USER_ID = "userId";
    public static String ROLEID = "roleId";
    public static String ROLECODE = "roleCode";// 身份ID
    public static String EMPLOYEEID = "employeeId";
    public static String CONSUMERTYPE = "consumerType";
    public static String ISREALNAME = "isRealname";
    public static String ACOUNT = "acount";
    public static String HASPASSWORD = "hasPassword";
    public static String VALIDPERIOD = "validperiod";
    public static String HXPASSWORD = "hxPassword";
    public static String ISMEMBERCODE = "isMemberCode";
    public static String EMAIL = "eMail";
    public static String IDCARDPICTURE = "idCardPicture";// 验证的图片路径
    public static String IDNUMBER = "idNumber";// 验证的身份证号
    public static String APPELLATION = "appellation";
    public static String USERIDARRAY = "userIdArray";
    public static String ADDREEE_ID = "addressId";//位置 的id
    public static String IS_DEFAULT = "isDefault";
    public static String LOCATION = "location";//位置
    public static String FULL_ADDRESS = "fullAddress";//详细地址
    /**
     * Final keys begin again here; their values cannot be reassigned.
     */
    public static final String STREET = "street";// 街道
    public static final String TOTALPRICE = "totalprice";
    public static final String TICKETID_PAY_PAGE = "ticketIdPayPage";
    public static final String TICKET_ID = "ticketId";
    public static final String SUPPLEMENTJSON = "supplementJson";
    public static final String ADVICEID = "adviceId";
    public static final String ADVICETITLE = "adviceTitle";
    public static final String ADVICEINFO = "adviceInfo";
    public static final String ADVICEPHOTO = "advicePhoto";
    public static final String DESCRIBEINFO = "describeInfo";/*描述相关*/
    public static final String DECRIBEPHOTO = "describePhoto";
    public static final String SERVICETYPE = "serviceType";/*服务相关*/
    public static final String SERVICECATEGORY = "serviceCategory";
    public static final String SERVICELOCATION = "serviceLocation";
    public static final String SERVICEDATA = "serviceDate";
    public static final String SERVICECONTENT = "serviceContent";
    public static final String ORDERPHOTO = "orderPhoto";
    public static final String CANCONTANT = "canContant";
    public static final String CONTANTMAIL = "contantMail";
    public static final String MEMBERID = "memberId";
    public static final String MEMBERDUEDAY = "memberDueDay";
    public static final String UNIONID = "unionid";
    public static final String BBACOUNT = "bbAcount";
    public static final String BBPASSWORD = "bbPassword";
    public static final String ISEMERGENT = "isEmergent";
    public static final String ISFIRSTENTER1 = "isFirstEnter1";
    /**
     * vip 三类页面 登陆跳转
     */
    public static final String VALUE_RENEW = "value_renew";// 会员续费value
    public static final String VALUE_SUREINFOR = "value_sureinfor";// 我的订单 确认信息 value
    /**
     * 余额不足 返回支付界面
     */
    public static final String POPSHOW_MEMBER_PAY = "popshow_member_pay";// 会员专区:协议界面 余额不足、
    public static final String POPSHOW_MEMBER_HOME = "popshow_member_home";// 会员专区:首页
    /**
     * 会员中心界面
     * 选择会员 续费 协议
     */
    public static final String VALUE_MEMBERCENTER = "value_membercenter";// 选择续费界面ValueCustom
    public static final String VALUE_MINEFRAGMENT = "value_minefragment";// 钱包界面充值
    /**
     * 本地全局判断
     */
    public static final String MONEY_FH = "¥";
    /**
     * 本地全局变量指向
     */
    public static final int CODE_EQUIPMENT = 1105;// 设备帮助
    /**
     * Each ORDER_ value is the same text as its field name, which keeps these list-filter keys
     * apart from the Chinese status text that follows.
     */
    public static final String ORDER_TENDERING = "ORDER_TENDERING";//正在招标中
    public static final String ORDER_DOING = "ORDER_DOING";//正在实施的工程师
    public static final String ORDER_FINISH = "ORDER_FINISH";//完成的订单
    public static final String ORDER_ALL = "ORDER_ALL";// 全部的订单

    /**
     * These status strings are Chinese display text, so any comparison with server or screen text
     * must match character for character.
     */
    public static final String WAITING_CHECK = "等待验收";// 等待验收
    public static final String ORDER_ING = "订单进行中";// 订单进行中
    public static final String FINISHED = "完成";
    public static final String SIGN_UP = "已签到";// 操作状态"已签到";
    public static final String DOING = "实施中";// 订单状态正在实施；
    public static final String SURE_PROTOCOL = "请您确认协议";// 平台操作用户请确定协议
    public static final String PROGRAMMER_SURE_PROTOCOL = "工程师确认协议中";// 工程师点击确认协议 后台返回操作状态
    //请您生成协议(生成产品协议)
    public static final String PRODUCT_PROTOCOL_BYSELT = "请您生成协议";
    //工程师生成产品协议
    public static final String PROGRAMMER_PRODUCT_PROTOCOL = "工程师生成协议中";
    public static final String DEMANDING = "报名中";//告诉雇主已经报名了，接下来等待选择；
    public static final String GIVE_MONEY = "请您托管服务费";
    public static final String HOMEPOPACTION = "首页活动";
    public static final String SEND_ACTION = "com.elrevex.gcs.anancustom.activity.home";
    public static String RECEIVER_MESSGAE = "rev_message";
    public static String ACCESSEMAIL = "accessEmail";
    /**
     * BINDEMAIL holds a server request path beginning with "/", unlike the plain key names around
     * it.
     */
    public static String BINDEMAIL = "/server/user/bindingEmail";
    public static String USE_INTERFACE = "useInterface";
    public static String HEADPORTRAIT = "headPortrait";
    public static String IS_BIND_WECHAT_ACCOUNT = "isBindWechatAccount";
    public static String IsDepartmentConsumer = "isDepartmentConsumer";
    public static String CODE = "code";
    public static String ACCESS_PHONE_NUMBER = "accessPhonenumber";
    public static String CHANGE_PHONE_NUMBER = "changePhonenumber";
    public static String RESULT = "result";
    public static String SUCCESS = "success";
    public static String MESSAGE = "message";
    public static String TAG_PREVIEW_LOGOUT = "tag_preview_logout";
    public static String ISHIGHGRADE = "isHighGrade";
    /**
     * APPLICATION_JSON and CONTENT_TYPE form an HTTP header value and name; HTTP header names are
     * case-insensitive, so "Content-type" matches a server's "Content-Type".
     */
    public static final String APPLICATION_JSON = "application/json";
    public static final String CONTENT_TYPE = "Content-type";
    public static final String STAFFNAME = "staffname";
    public static final String STATUS = "status";
    /**
     * FULLADDRESS has the same value as FULL_ADDRESS, so both name one key. ADDRESS_ID's
     * "address_id" differs from ADDREEE_ID's "addressId", so mixing the two reads a different
     * entry.
     */
    public static final String FULLADDRESS = "fullAddress";
    public static final String ADDRESS_ID = "address_id";
    //选择信息的列表
    public static List<Map<String, String>> MEQUIPMENTDATAS;// 设备数据
    public static String keyFormalLicence = "YOUR_FORMAL_LICENCE_KEY";
    public static String keyTestLicence = "YOUR_TEST_LICENCE_KEY";
    /**
     * VERSION_CHECK_COUNT is a boxed Integer starting at 0, so each increment unboxes and reboxes.
     * VERSION_CHECK_COUNT_STR is a separate empty string that this class never keeps in step with
     * the count.
     */
    public static Integer VERSION_CHECK_COUNT = 0;// 升级的次数；
    public static String VERSION_CHECK_COUNT_STR = "";// 升级的次数；
    public static final String VERSION_TYPE = "1";
    public static int DIALOG_WIDTH = 300;
    /**
     * These flags start false and nothing here resets them, so code that sets one to true has to
     * set it back itself.
     */
    public static boolean MINEFRAGMENT_ACCOUNT = false;//返回的广播
    public static boolean DEMANDCOMPLETE = false;//返回的广播
    public static boolean AUDITINGFLAG = false;//项目经理审核标记
    public static boolean WALLETPAY = false;
    //进入关于我们的条目
    public static int currentPos = -1;
    /**
     * previousPos and currentPos both start at -1, a value no list index can take, until code
     * assigns a real position.
     */
    public static int previousPos = -1;
    /**
     * Fragment加载网络需求
     */
    public static int LOADTYPE = -1;
    /**
     * YOUXUAN_TYPE and ZIXUAN_TYPE are numeric codes stored as text, "100" and "200", so compare
     * them as strings.
     */
    public static String YOUXUAN_TYPE = "100";
    public static String ZIXUAN_TYPE = "200";
    /**
     * Memory 全局变量
     */

    public static float picWidth = 1080;
    /**
     * The default picture size of 1080 by 720 gives a 3:2 ratio, so a width scaled to 540 pairs
     * with a height of 360.
     */
    public static float picHeight = 720;
    public static boolean deleteOrder = false;//删除订单返回刷新
    public static boolean WALLET_DETAILS = false;
    public static boolean WEBVIEWFLAG = false;

    public static String MAININDEX = "";
    public static String LASTVERSION = "";

    /**
     * 上传版本升级信息
     */
    public static String TOUPVERSION = "toupversion";
    /**
     * Durations are in milliseconds: 60 * 30 * 1000 = 1,800,000 ms, which is thirty minutes.
     */
    public static long HALFOFHOUR = 60 * 30 * 1000;
    /**
     * 60 * 60 * 2 * 1000 = 7,200,000 ms, which is two hours.
     */
    public static long TWOHOUR = 60 * 60 * 2 * 1000;
    /**
     * 60 * 60 * 5 * 1000 = 18,000,000 ms, which is five hours.
     */
    public static long FIVEHOUR = 60 * 60 * 5 * 1000;
    /**
     * The product is computed before the division: 18,000,000 / 2 = 9,000,000 ms, which is two and
     * a half hours, with no remainder lost to integer division.
     */
    public static long YBWSECONDS = 1000 * 60 * 60 * 5 / 2;
    /**
     * 1000 * 60 * 60 * 5 * 3 = 54,000,000 fits in an int before widening to long; halving it gives
     * 27,000,000 ms, which is seven and a half hours.
     */
    public static long SBWSECONDS = 1000 * 60 * 60 * 5 * 3 / 2;
    //消息推送心跳查询数据
    public static boolean flagMessageThread = false;
    //广告第一次显示
    public static boolean popWinShow = false;
    //是否是线下渠道
    public static Integer isHide = -1;
    //订单提交后进入 的标记
    public static boolean flagOrder = false;

    /**
     * 协议协议内容
     */
    public static String mHintTitle = "";
    /**
     * The hint title and content start empty rather than null, so string operations on them work
     * before any agreement text is loaded.
     */
    public static String mHintContent = "";
    /**
     * mTaxRate is a boxed Double; if it is ever set to null, arithmetic that unboxes it throws
     * NullPointerException.
     */
    public static Double mTaxRate = 0.0;
    //全局的ordertitle的索引标记
    public static String PAGESTR = "pageStr";
    //订单status复用接口时的codeid的标记
    public static String CODEID = "codeId";
    /**
     * mServiceHint starts as an empty string until code assigns hint text.
     */
    public static String mServiceHint = "";
    public static String ORDERMARKET = "orderMarket";
    public static String MYORDER = "myOrder";
    public static String ENGINEERMESSAGE = "engineerMessage";
    public static String ENGINEERCENTRE = "engineerCentre";
    //订单标记的缓存
    public static String SELECTORDERMARKET = "selectOrderMarket";
    /**
     * Each cached-selection key is "select" plus its page key with the first letter capitalised,
     * for example "selectOrderMarket" alongside ORDERMARKET's "orderMarket".
     */
    public static String SELECTMYORDER = "selectMyOrder";
    public static String SELECTENGINEERMESSAGE = "selectEngineerMessage";
    public static String SELECTENGINEERCENTRE = "selectEngineerCentre";
    public static String ISPRIVACYFLAG = "isPrivacyFlag";
    //消息推送 启动的ID
    public static final String SP_XG_TICKET_ID = "sp_xg_ticket_id";
    //消息推送 根据后台返回字段判断消息类型
    public static final String SP_XG_TICKET_STATUS = "sp_xg_ticket_status";
    /**
     * SP_INVOICE_STATUS and LOCAL_TEMP_INVOICEID are final keys, so their text is fixed while the
     * values stored under them can change.
     */
    public static final String SP_INVOICE_STATUS = "sp_invoice_status";
    public static final String LOCAL_TEMP_INVOICEID = "local_temp_invoiceId";
}
