/*
 * Holds the server endpoint paths and web page addresses for the app as public static final String
 * constants, with no methods or behaviour of its own. Two forms are mixed: full URLs that already
 * carry a scheme and host, and relative paths that only become requestable once joined to a base
 * address such as DIGITAL_API or WEBHEAD. Many endpoints appear as a legacy entry beside a v2 or
 * v3 entry, so the constant a caller picks decides which server API version it reaches. The only
 * shared state is these immutable strings, and nothing here depends on call order.
 */
package com.elrevex.gcs.anancustom.global;

/**
 * Every field is a constant String expression, so Java copies its value into each class that uses
 * it when that class is built; after changing a value, rebuild every class that refers to it, not
 * just this one.
 */
public class GlobalURL {
    /**
     * A complete address with its own query string, so nothing should be joined in front of it;
     * any extra query parameter has to be added with '&' because '?' is already present.
     */
    public static final String APP_DOWNLOAD = "https://android.myapp.com/myapp/detail.htm?apkName=com.ellara&ADTAG=mobile";
    /**
     * Relative path without a leading slash; joined to a base ending in '/', it gives a single
     * separator, e.g. DIGITAL_API followed by this path.
     */
    public static final String ALIPAY_NOTIFY_URL = "api/aliPay/notifyUrl";//支付宝支付成功通知接口
    /**
     * Full address of a static page on the plain-http host, unlike most entries here, which are
     * API paths.
     */
    public static final String REGISTER_PROTOCAL = "http://api.service-host.example/anRegister/register_kh.html";
    /**
     * Relative page path rather than an API call, so it is joined to whichever base serves the
     * html pages.
     */
    public static final String WALLET_QUESTION = "question/question.html";//支付常见问题h5
    public static final String ENTERPRISE_IMPLEMENT_DETAIL = "server/enterprise/implementDetail";//查看企业服务详情
    public static final String ENTERPRISE_DETAIL = "server/enterprise/detail";//查看企业信息
    public static final String ENTERPRISE_CONFIRM = "orders/enterprise/confirm";//企业服务确认
    public static final String ENTERPRISE_SCORE = "server/enterprise/saveScore";//企业服务完成后评价
    public static final String ENTERPRISE_EVALUATE_TICKET_LIST = "server/enterprise/evaluateTicketList";//查看企业服务已评价信息
    public static final String ENTERPRISE_COLLECT = "server/enterpriseCollect/save";//收藏企业用户
    public static final String SPLASH_PRIVACY = "http://api.service-host.example/anRegister/privacy_kh.html";//隐私协议
    public static final String SERVICE_CLAUSE = "register/kh_zy_register.html";//服务条款
    public static final String ADVICING = "server/advice/createAdvice";//投诉建议
    public static final String ADVICEINFO = "server/advice/adviceInfo";//投诉建议详情
    public static final String ADVCICEREPLY = "server/advice/replyAdvice";//投诉建议回复
    public static final String ADVICELIST = "server/advice/adviceList";//投诉建议列表
    /**
     * The v3 apply entry and RECALL_APPLY_V3 below form the newer pair; RECALL_APPLY is the older
     * route for the same action, so calls should not mix the two families.
     */
    public static final String AGAIN_INVOICE_V3 = "v3/invoice/customer/onceMore/apply";//再次开票
    public static final String RECALL_APPLY = "serve/invoice/recallApply";//撤回再次开票申请
    public static final String RECALL_APPLY_V3 = "v3/invoice/customer/onceMore/apply/cancel";//撤回再次开票申请
    /**
     * Both ticket entries here sit under the legacy server/ticket prefix, not under v3.
     */
    public static final String PROGRESS_LOOK = "server/ticket/ticketImplementInfoList";//完工详情服务进度查看
    public static final String GET_IMPLEMENT_PICTURE = "server/ticket/getImplementPictures";//获取完工图片
    public static final String CONSUMER_PERSONAL_CENTER_V3 = "server/v3/comsumer/consumerPersonalCenter ";
    public static final String HOT_SEARCH = "server/searchHistory/hotSearch";//热门搜索
    public static final String SEARCH_RECOMMAND = "server/searchHistory/searchHistoryList";//搜索推荐
    /**
     * Differs from HOT_SEARCH and SEARCH_RECOMMAND by prefix: it uses server/search while those
     * use server/searchHistory.
     */
    public static final String SEARCH_ORDER = "server/search/searchUserTicketOrder";//搜索
    public static final String ADDRESS_LIST = "server/usersAddress/allUserAddress";//地址列表
    public static final String DELETE_ADDRESS = "server/usersAddress/removeUsersAddress";//删除地址
    public static final String SAVE_ADDRESS = "server/usersAddress/saveUsersAddress";//保存地址
    public static final String EVALUATE_TICKET_LIST = "server/v3/ticket/evaluateTicketList";
    public static final String PAGEINFOURL = "home/user/v3/pageInfo";
    /**
     * The message entries share the customer/v3/message prefix; a change to that prefix on the
     * server affects all six together.
     */
    public static final String MESSAGESUM = "customer/v3/message/messageSum";// 信息数量
    public static final String ORDERMESSAGE = "customer/v3/message/orderMessage";// 工单消息
    public static final String READEDSAVE = "customer/v3/message/save/message";// 消息读取
    public static final String UPDATENOTMESSAGE = "customer/v3/message/updateCusIsRead";// 非活動
    public static final String ACTIONMESSAGE = "customer/v3/message/activity/info";// 活动
    public static final String NOTICEANNOUNCEMENT = "customer/v3/message/inform/info";// 通知公告
    //收藏
    public static final String ENGINEERCOLLECT = "server/collect/getCollect";// 收藏
    public static final String ENGINEER_COLLECT = "server/engineerCollect/save";// 收藏
    //protocol_order_data
    public static final String PROTOCOL_STYLE = "server/orders/chooseGenerators";// 选择电子／纸质
    //addprice
    public static final String ADD_PRICE = "server/orders/readjustPrices";// 加价

    /**
     * These rights entries sit directly under server/ with no further path segment, unlike most
     * neighbouring routes.
     */
    public static final String ADD_PROTECT_RIGHTS = "server/addProtectRights";// 增加维权
    public static final String RIGHTDETAIL = "server/rightsDetails";// 维权详情
    public static final String PROTECT_RIGHTS = "server/protectRights";// 维权

    public static final String RIGHTS = "server/rightsList";// 维权列表

    /**
     * Ends with '/', so an identifier appended directly becomes the last path segment, e.g.
     * appending 42 gives server/extension/closeExtensionActive/42; the same holds for
     * GET_ACTIVITY_POINT.
     */
    public static final String DELETE_ACTIVITY_PIC = "server/extension/closeExtensionActive/";// 删除首页活动图片
    public static final String GET_ACTIVITY_POINT = "server/extension/pointExtensionActive/";// 赋予用户奖金
    /**
     * No trailing slash, unlike the two entries above, so it is requested as is rather than with
     * an appended segment.
     */
    public static final String GET_ACTIVITY = "server/extension/mainExtension";// 首页活动

    //提交需求手机号快速登录与注册
    public static final String COMMIT_DEMAND = "api/demand/submit.json";//提交需求
    /**
     * Three order-detail routes coexist: the v2 one here and separate v3 routes for the 优享 and 专享
     * order kinds, so the caller must choose by order kind.
     */
    public static final String ORDER_DETAIL = "orders/v2/detail";
    public static final String ORDER_DETAIL_YX_V3 = "v3/yxOrders/detail";//订单详情 优享
    public static final String ORDER_DETAIL_ZX_V3 = "v3/zx/orders/detail";//订单详情 专享
    public static final String V3_YXORDERS_RESOLVE = "v3/yxOrders/resolve";

    /**
     * The QINIU pair stays together: the token route and the download-address route both sit under
     * server/picture.
     */
    public static final String QINIUURL = "server/picture/downloadUrl";//返回下载地址
    public static final String QINIU_TOKEN = "server/picture/token";

    /**
     * Holds exactly the same string as FORGET_PASSWORD below; both begin with '/', while
     * FORGET_PASSWORD_PHONE differs from them only by lacking that slash.
     */
    public static final String ENGINEER_FIND_PASSWORD_PARAMS = "/api/user/forgotPassword" ;//手机找回验证
    public static final String FORGET_PASSWORD_PHONE = "api/user/forgotPassword" ; //找回密码
    /**
     * Same action as FORGET_PASSWORD_PHONE with an added v3 segment after api/.
     */
    public static final String FORGET_PASSWORD_PHONE_V3 = "api/v3/user/forgotPassword" ; //找回密码
    public static final String ENGINEER_OFFER = "server/engineerOfferPlan/consumerGetOfferPlan";//多个技师报盘和单个技师报盘

    public static final String FORGET_PASSWORD = "/api/user/forgotPassword" ;//找回密码
    public static final String SENDCODE = "api/SMSVerification/sendSMS";//发送验证码
    /**
     * Uses the user/order/v3 ordering of segments, not the v3-first order seen in most other v3
     * entries.
     */
    public static final String V3_ORDER_DELETE = "user/order/v3/delete";//删除企业工单

    /**
     * Base addresses, each ending in '/', so relative paths without a leading slash can be
     * appended directly; a path that begins with '/' appended to one of these yields two slashes
     * in a row.
     */
    public static final String DIGITAL_API = "https://api.service-host.example/";
    /**
     * Plain-http base that points at a different host than DIGITAL_API and WEBHEAD.
     */
    public static final String LIANGDIGITAL_API = "http://10.50.1.59:8088/";
    /**
     * Same host as DIGITAL_API but over http instead of https.
     */
    public static final String WEBHEAD = "http://api.service-host.example/";

    /**
     * The ANAN entries from here on are complete https URLs, so they are requested as they stand
     * and no base is joined in front of them.
     */
    public static final String ANAN_QINIUPIC_URL = "https://api.service-host.example/v3/anan/applet/fault/uploadFile";//故障设备上传图片

    public static final String ANAN_ORDERVERTIFY_URL = "https://api.service-host.example/v3/anan/order/verify";//校验微信单子
    public static final String ANAN_CHECKVERTIFY_URL = "https://api.service-host.example/v3/anan/order/wb/verify";//扫码填写码后确认
    public static final String ANAN_USER_INFO = "https://api.service-host.example/v3/anan/customer/info";//获取个人信息
    public static final String ANAN_NETWORK_INFO_URL = "https://api.service-host.example/v3/anan/fault/code/network/info";//联网信息查询

    public static final String ANAN_PROCESS_URL = "https://api.service-host.example/v3/anan/fault/order/process";//故障订单进度
    public static final String ANAN_DELETE_URL = "https://api.service-host.example/v3/anan/fault/order/remove";//故障订单删除

    /**
     * Two submit routes: this relative v3 path and the complete ANAN_SUBMIT_URL below reach
     * different endpoints.
     */
    public static final String NEED_SUBMIT_V3 = "v3/api/demand/submit.json";//提交需求
    public static final String ANAN_SUBMIT_URL = "https://api.service-host.example/v3/anan/applet/fault/submit/demand";//提交需求

    public static final String ANAN_DEMANDLIST_URL = "https://api.service-host.example/v3/anan/applet/fault/demand/list";//故障需求单列表
    public static final String ANAN_FAULTPASS_URL = "https://api.service-host.example/v3/anan/applet/fault/demand/pass";//故障需求审核通过
    /**
     * From here to the linkman delete entry the paths lack the v3 segment used by the ANAN entries
     * above, so they address a separate path tree on the same host.
     */
    public static final String ANAN_FAULTNOPASS_URL = "https://api.service-host.example/anan/applet/fault/demand/noPass";//故障需求审核拒绝
    public static final String ANAN_FAULTDETAIL_URL = "https://api.service-host.example/anan/applet/fault/demand/detail";//故障需求审核详情
    public static final String ANAN_ADDRESSLIST_URL = "https://api.service-host.example/anan/applet/fault/address/collection";//故障地址列表
    public static final String ANAN_ADDRESSDELETE_URL = "https://api.service-host.example/anan/applet/fault/address/delete";//故障地址删除
    public static final String ANAN_LINKMANLIST_URL = "https://api.service-host.example/anan/applet/fault/linkman/collection";//联系人所有
    public static final String ANAN_LINKMANDELETE_URL = "https://api.service-host.example/anan/applet/fault/linkman/delete";//联系人删除
    /**
     * Returns to the v3/anan/fault prefix used by the entries above the unversioned block.
     */
    public static final String ANAN_QOORDERSCH_URL = "https://api.service-host.example/v3/anan/fault/qoOrderSch/report";//抢单数据完善

    /**
     * Legacy form of CONSUMER_V3; note both use the comsumer spelling, which must match the server
     * route exactly.
     */
    public static final String CONSUMER = "comsumer/info";//认证信息返回
    public static final String WECHAT_LOGIN = "api/wechat/consumerLogin";//微信登录
    /**
     * Relative path under api/wechat, sharing its prefix with WECHAT_LOGIN above.
     */
    public static final String WECHAT_ACCOUNT = "api/wechat/judgeWechatAccount";//判断该微信用户又没有绑定手机号

    public static final String ENGINEER_GET_HUANXIN_INFORMATION = "server/user/simpleUserInfo";

    //    新版快速登录
    public static final String USER_LOGIN_V2 = "api/v2/user/login.json";

    public static final String USER_RRGISTER_V2 = "api/v2/user/register.json";//注册
    public static final String USER_LOGIN_V3 = "/api/v3/user/login.json";
    public static final String USER_RRGISTER_V3 = "/api/v3/user/register.json";
    public static final String MYWALLET_V3 = "server/v3/comsumer/myWallet";//余额
    /**
     * Its prefix is server/v3/consumer, while MYWALLET_V3 just above uses server/v3/comsumer, so
     * the two cannot share one prefix constant.
     */
    public static final String WALLETDETAIL_V3 = "server/v3/consumer/walletDetail";//余额
    /**
     * Holds exactly the same string as V3_YBALANCEPAY further down.
     */
    public static final String WALLET_YX_V3 = "v3/orders/balancePay";//余额
    public static final String WALLET_ZX_V3 = "v3/orders/pay";
    /**
     * Same route as USER_RRGISTER_V2 except for the leading '/'.
     */
    public static final String USER_RRGISTER_V2_TAIL = "/api/v2/user/register.json";//注册——弹窗使用
    public static final String CONSUMER_V3 = "comsumer/v3/info";//认证信息返回
    public static final String SAVEIDENTITY = "server/comsumer/saveIdentify";//实名认证
    /**
     * Same route as CHANGEPHONE below except for the leading '/'.
     */
    public static final String NEED_CHECK_INTERFACE = "/server/user/changePhoneNumber";
    /**
     * The face-verification token route and the result route share the v3/user prefix.
     */
    public static final String FACEVERIFYTOKENURL = "v3/user/faceVerifyToken";//人脸认证token
    public static final String FACEVERIFYRESULTURL = "v3/user/faceVerifyResult";//人脸认证结果

    public static final String CONSUMER_IDENTIFY_NO_SUCCESS = "server/comsumer/noPassIdentity";//实名认证 未成功
    public static final String CONSUMER_PERSONAL_CENTER = "server/comsumer/consumerPersonalCenter";//个人中心信息
    public static final String UPDATEHXACCOUNT = "v3/update/updateHxAccount";
    /**
     * Shares the member/memberCenter prefix with the payment routes PAY_SERVICE, PAY_ZHIFUBAO and
     * PAY_WEIXIN further down.
     */
    public static final String MEMBER_MAST = "member/memberCenter/info";//个人中心信息
    public static final String MEMBER_INVOICEINFO = "member/memberCenter/invoiceInfo";//发票处理流程
    public static final String CHOOSE_ENGINEER = "user/select";//选择工程师
    public static final String USE_DETAIL = "user/detail";//工程师选择详情
    /**
     * Engineer scoring has three versions: this unprefixed one and the server/v2 and server/v3
     * ones after it; the add and edit evaluation routes exist only in v2.
     */
    public static final String ENGINEER_SCORE = "engineerScore/saveEngineerScore";//工程师评分
    public static final String SAVE_ENGINEER_SCORE_V2 = "server/v2/engineerScore/saveEngineerScore";//工程师评分
    public static final String SAVE_ENGINEER_SCORE_V3 = "server/v3/engineerScore/saveEngineerScore";//工程师评分
    public static final String ADD_EVALUATION_V2 = "server/v2/engineerScore/addEvaluation";//追加工程师评价
    public static final String EDIT_EVALUATION_V2 = "server/v2/engineerScore/changeEvaluation";//修改工程师评价
    /**
     * Enterprise scoring mirrors the engineer v2 routes above, with enterpriseScore in place of
     * engineerScore.
     */
    public static final String SAVE_ENTERPRISE_SCORE_V2 = "server/v2/enterpriseScore/saveEnterpriseScore";//企业评分
    public static final String ADD_ENTERPRISE_EVALUATION_V2 = "server/v2/enterpriseScore/addEvaluation";//追加企业评价
    public static final String EDIT_ENTERPRISE_EVALUATION_V2 = "server/v2/enterpriseScore/changeEvaluation";//修改企业评价
    /**
     * JUDGE_CANCEL and CANCEL_ORDER use unrelated prefixes (user/ versus server/ticket/), so a
     * change to one does not move the other.
     */
    public static final String JUDGE_CANCEL = "user/judgeCancel";//取消订单状态判断
    public static final String CANCEL_ORDER = "server/ticket/goBackStatus";//取消订单
    public static final String SHARE_NEED_URL = "server/shareTicket/generateOrderTemplet";//shareneed
    /**
     * The v3 entry below adds only a v3 segment after server/.
     */
    public static final String HUANXIN_LISTVIEW = "server/user/userInfoList";//存储环信服务关系
    public static final String HUANXIN_LISTVIEW_V3 = "server/v3/user/userInfoList";//存储环信服务关系
    public static final String CHANGEPHONE = "server/user/changePhoneNumber";//更换手机号
    public static final String CHANGECODE_V3 = "server/v3/user/changePassword";//修改密码


    /**
     * The ticket and orders routes here have no server/ or v3 prefix.
     */
    public static final String TICKET_SAVEPLAN = "ticket/savePlan"; //报价时间
    public static final String TICKET_CONFIRM = "ticket/confirm";
    public static final String ORDERSIGN = "orders/sign";//订单签约
    public static final String GENERATEORDER = "server/generateOrder";
    /**
     * Invoice routes from here on mostly come in pairs: a legacy server/invoice entry and a _V3
     * entry under v3/invoice/customer; keep each pair in step when one changes.
     */
    public static final String ALL_USER_WAIT_BILL = "server/invoice/allUserWaitDrawBill"; //返回所有可开发票单列表

    public static final String ALL_USER_WAIT_BILL_V3 = "v3/invoice/customer/all/notApply/list"; //返回所有可开发票单列表
    public static final String ALL_CORP_WAIT_BILL = "server/invoice/enterpriseWaitDrawBill";  //返回所有企业单列表
    public static final String ALL_ENGINEER_WAIT_BILL = "server/invoice/userOrdinaryWaitDrawBill"; //返回所有个人单列表
    public static final String SAVE_INVOICE_INFO = "server/invoice/saveInvoiceInfo"; //生成发票
    public static final String SAVE_INVOICE_INFO_V3 = "v3/invoice/customer/apply"; //生成发票新
    /**
     * SAVE_EXPRESS_V3 and OFFLINE_EXPRESS_V3 both live under v3/invoice/customer/refund, while
     * their legacy counterparts use different prefixes.
     */
    public static final String SAVE_EXPRESS = "server/express/saveExpressInfo"; //保存快递信息
    public static final String SAVE_EXPRESS_V3 = "v3/invoice/customer/refund/express"; //保存快递信息
    /**
     * Uses the api/ prefix, unlike the server/ prefix of the other legacy invoice routes.
     */
    public static final String GET_EXPRESS_INFO = "api/express/expressInfoList"; //快递信息列表
    public static final String OFFLINE_EXPRESS = "server/invoice/offLineSendInvoice";//线下快递
    public static final String OFFLINE_EXPRESS_V3 = "v3/invoice/customer/refund/offLine";//线下快递
    public static final String CARD_HISTORY = "server/invoice/userInvoiceInfoList"; //开票抬头历史
    public static final String CARD_HISTORY_V3 = "v3/invoice/customer/information/list"; //开票抬头历史
    public static final String DELETE_CARD_HISTORY = "server/invoice/removeInvoiceInfo"; //删除开票抬头历史
    public static final String DELETE_CARD_HISTORY_V3 = "v3/invoice/customer/information/remove"; //删除开票抬头历史

    public static final String SEND_HISTORY = "server/invoice/userInvoiceConsigneeList"; //开票寄送人历史
    public static final String SEND_HISTORY_V3 = "v3/invoice/customer/address/list"; //开票寄送人历史
    public static final String DELETE_SEND_HISTORY = "server/invoice/removeInvoiceConsignee"; //删除开票寄送人历史
    public static final String DELETE_SEND_HISTORY_V3 = "v3/invoice/customer/address/remove"; //删除开票寄送人历史
    /**
     * Has no legacy counterpart and puts v3 in the middle of the path.
     */
    public static final String BILL_HINT = "bill/hint/v3/info";
    public static final String LOGOUT = "server/user/logOff";//退出
    /**
     * Carries a fixed query parameter already, so any further parameter has to be appended with
     * '&', not '?'.
     */
    public static final String HAS_CODE_FORGET = "api/SMSVerification/hasCode?type=C";//验证验证码是否正确
    public static final String VERSION_INFO = "server/version/versionInfo";//获取版本更新
    /**
     * Help pages are numbered html files under Help/; the mapping from feature to page number is
     * fixed only by these constants.
     */
    public static final String EQUIPMENTWEB = "Help/help_9.html";
    public static final String MIANHELPWEB = "Help/help_5.html";
    public static final String OTHERWEB = "Help/help_13.html";
    public static final String INSTALLWEB = "Help/help_6.html";
    public static final String PLANWEB = "Help/help_11.html";
    public static final String REMOTEWEB = "Help/help_10.html";
    public static final String BREAKWEB = "Help/help_8.html";
    public static final String TRAININGWEB = "Help/help_12.html";
    public static final String ORDER_FINISHED = "Help/help_21.html";//订单完成
    public static final String SIGN_UP_HELP = "Help/help_20.html";//立即报名
    /**
     * Points at the same page as SIGN_UP_HELP above.
     */
    public static final String DOING_HELP = "Help/help_20.html";
    public static final String CHOSEN_HELP = "Help/help_18.html";
    public static final String PRODUCT_PROTOCOL_BYSELT_HELP = "Help/help_19.html";//电子/纸质协议 帮助
    public static final String ORDER_TENDERING = "Help/help_15.html";//订单竞标中
    public static final String OEDER_ALL = "Help/help_14.html";//订单
    public static final String ORDER_DOING = "Help/help_16.html";//订单进行中
    public static final String WAITING_CHECK_HELP = "Help/help_22.html";
    public static final String DEMANDING_HELP = "Help/help_17.html";
    public static final String APP_USAGE = "v3/app/usage";

    /**
     * Order list has a legacy entry and a v3 entry; the invoice entries that follow continue the
     * legacy/v3 pairing.
     */
    public static final String ORDER_ALL_LIST = "orders/list";//订单列表
    public static final String ORDER_ALL_LIST_V3 = "v3/orders/list";//订单列表
    public static final String INVOICE_TICKET_LIST = "server/invoice/invoiceTicketList";//发票对应订单查询信息
    public static final String INVOICE_TICKET_LIST_V3 = "v3/invoice/order/list";//发票对应订单查询信息
    /**
     * A static page under Help/, not an API route like its neighbours.
     */
    public static final String INVOICE_HTML = "Help/bill.html";//开票流程
    public static final String INVOICE_BILL = "server/invoice/billedList";//查看已开发票
    public static final String INVOICE_BILL_V3 = "v3/invoice/customer/applied/list";//查看已开发票
    public static final String INVOICE_DETAIL = "server/invoice/invoiceDetail";//查询已开发票详情
    public static final String INVOICE_DETAIL_V3 = "v3/invoice/customer/detail";//查询已开发票详情
    public static final String INVOICE_HURRY = "server/invoice/urgeInvoice";//催发票
    public static final String INVOICE_HURRY_V3 = "v3/invoice/customer/urge";//催发票
    /**
     * Has no legacy counterpart.
     */
    public static final String INVOICE_YXCOUNT_V3 = "v3/invoice/customer/preference/count";//返回优惠次数
    public static final String REBILL_INVOICE = "server/invoice/reBillInvoice";//补交发票
    public static final String REBILL_INVOICE_V3 = "v3/invoice/customer/cancel/apply";//补交发票
    public static final String INVOICE_CHECK = "server/invoice/checkAcceptInvoice";//确认签收
    public static final String INVOICE_CHECK_V3 = "v3/invoice/customer/checkAccept";//确认签收
    public static final String CANCEL_INVOICE = "server/invoice/revokeInvoice";//申请开票撤回
    public static final String CANCEL_INVOICE_V3 = "v3/invoice/customer/apply/cancel";//申请开票撤回
    /**
     * Unlike the neighbouring invoice routes, this one has no _V3 pair in this class;
     * AGAIN_INVOICE_V3 near the top uses a different path tree.
     */
    public static final String AGAIN_INVOICE = "server/invoice/resaveInvoiceInfo";//重新开票
    public static final String CHANGE_SERVICE_TIME = "server/ticketOrder/changeServiceDate";//更改服务时间
    public static final String SURE_PROTOCOL = "server/ticket/confirmOrder";//确定好订单
    /**
     * Static page paths joined to a base, like the help pages.
     */
    public static final String ABOUTUSWEB = "anAboutUS/about_us_kh.html";
    public static final String HELP_WEB = "Help/help_kh.html";
    /**
     * The three entries from here are complete URLs on a different host than the API bases above.
     */
    public static final String SERVICE_PROTOCAL = "https://test.vendor-site.example/agreement/agreement.html";//服务协议
    public static final String SHARE_APP_URL = "http://static.vendor-site.example/webshare/share_kh.html";//分享url
    public static final String UPDATE_VERSION = "http://static.vendor-site.example/version/kh_version_android.html";//更新
    /**
     * Relative page path, unlike UPDATE_VERSION above, which is a complete URL.
     */
    public static final String KH_VERSION_LIST = "version/kh_version_list_android.html";//更新列表
    public static final String SEND_EMAIL_CODE = "api/EmailVerification/sendEmail";//发送邮箱验证码
    public static final String BIND_EMAIL_LAST = "server/user/bindingEmail";//绑定邮箱
    //发送协议给邮箱
    public static final String SEND_TO_EMAIL_FOR_PROTOCOL = "api/sendAgreemenEmail";
    public static final String VIP_MEMBER_AGREEMENT = "register/memberAgreement.html";//会员协议


    public static final String SWITCH_LARGE_PLATFORM = "user/switchToShenXing";//切换大平台
    public static final String BIND_WECHAT = "server/wechatAccount/bindWechatAccount";//绑定微信
    public static final String UNBIND_WECHAT = "server/wechatAccount/unbundingWechatAccount";//解绑微信
    public static final String WECHAT_PAY = "server/wechatPay/unifiedorder";//微信支付
    public static final String XGPUSH_TOKEN = "server/xgPush/getDeviceToken";//上传信鸽TOKEN
    public static final String KEFUOPEN = "server/customerService/allotCustomerService";//分配客服
    /**
     * Begins with '/', unlike ORDEREDINFO_V3 right below it, which shares the order/v3 prefix.
     */
    public static final String DEMAND_V3 = "/order/v3/demand";
    public static final String ORDEREDINFO_V3 = "order/v3/orderInfo";
    //商业合作
    public static final String CUSTOMER_V3 = "v3/saveCustomer";
    /**
     * Membership payment flow routes, all under member/memberCenter.
     */
    public static final String PAY_SERVICE = "member/memberCenter/generateOrder";//提交订单
    public static final String PAY_ZHIFUBAO = "member/memberCenter/sign";//支付宝签名
    public static final String PAY_WEIXIN = "member/memberCenter/unifiedorder";//微信签名
    public static final String PURCHASE_RECORD = "member/memberCenter/purchaseHistory";
    public static final String PAY_DETAILS = "order/estimate";
    /**
     * ***************************************商业合作2.0**************************************************
     */
    public static final String SEND_CHECK_NUMBER = "an/api/SMSVerification/sendSMS/fault";//发送验证码

    /* 金融相关变量 */
    public static final String V3_YBALANCEPAY = "v3/orders/balancePay";//余额支付
    public static final String V3_BANNERCONTROLLER = "bannerController/v3/update/clickCount ";
    /**
     * The v3 entries in this block mostly begin with v3/, except V3_BANNERCONTROLLER, which puts
     * v3 after its first segment.
     */
    public static final String V3_IDENTITY = "v3/user/identity";//验证身份
    public static final String V3_ABOUTUSINFO =  "v3/common/aboutUsInfo";//关于我们
    public static final String V3_ABOUTUSINFONEED =  "v3/common/aboutUsInfoView";//关于我们
    /**
     * The recharge order route saves under v3/enterprise, while the matching detail lookup is
     * V3_REMITTANCE_RECHANGE_DETAILS under v3/audit.
     */
    public static final String V3_RECHANGE_SAVE = "v3/enterprise/save/recharge"; //生成充值订单号
    public static final String V3_COMPANY_RECHANGE = "v3/company/view/info";
    public static final String V3_COMPANY_INDUSTRY = "v3/customer/industry";//查询客户行业
    public static final String V3_COMPANY_INVEST =  "v3/customer/getInvest";//客户与供应商校验
    public static final String V3_REMITTANCE_RECHANGE_DETAILS = "v3/audit/view/info";//查询充值详情
    public static final String V3_BLACKVERIFY = "v3/black/verify";//检查该用户是否在黑名单中


    /**
     * Ends with '/', and PHONE_REPAIR below has no leading slash, so joining the two yields one
     * separator before phoneRepair/index.html.
     */
    public static final String PHONE_REPAIE_HEAD = "http://www.vendor-site.example/";//手机维修地址
    public static final String PHONE_REPAIR = "phoneRepair/index.html";//手机维修地址
    /**
     * Relative v3 path, joined to a base like the other v3 entries.
     */
    public static final String V3_COMMITPAYINFO = "v3/customer/commitPayInfo";//填写支付信息
}
