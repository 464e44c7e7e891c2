// Part of the backend stand-in (BackendServer): the in-memory store behind every endpoint.
package com.ellara.backend;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * What the backend keeps: users, the SMS codes it "sent", login tokens, WeChat accounts, and (as
 * later areas need them) plain maps of records keyed by id with one id counter per kind. Every
 * method is synchronized on the store; the server handles each request while holding that lock.
 */
public final class Store {

    /** A user of the app, as the login reply describes it. */
    public static final class User {
        public String userId;
        public String phone;
        /** The plain password when the stand-in could read it, else the form the app sent. */
        public String password;
        public String unionid;
        /** Global.ROLEID: "5" reports faults (the default), "4" audits them. */
        public String roleId = "5";
        public String fullName;
        public String eMail;
        public String headPortrait;
        public String idNumber;
        public String idCardPicture;
        public String isRealname = "0";
        public String isHighGrade = "0";
        public String isMemberCode = "0";
        public String isDepartmentConsumer = "0";
        /** Account and password of the chat service (Hyphenate). */
        public String acount;
        public String hxPassword;
        /** The default address (keys addressId, location, fullAddress, isDefault, userId), if any. */
        public Map<String, Object> defaultAddress;
        /** When the account was made (the personal centre counts the days since). */
        public long registeredAt = System.currentTimeMillis();
        /** Points, as the personal centre shows them. */
        public String integral = "0";
    }

    /** A WeChat user, as WeChat's sns endpoints describe it. */
    public static final class WxAccount {
        public String openid;
        public String unionid;
        public String nickname;
        public String headimgurl;
        public String accessToken;
        public String refreshToken;
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, Integer> counters = new HashMap<>();

    public final Map<String, User> usersByPhone = new LinkedHashMap<>();
    /** Login token (the access_token header) to userId. */
    public final Map<String, String> tokens = new HashMap<>();
    /** Phone to the last SMS code sent to it. */
    public final Map<String, String> smsCodes = new HashMap<>();
    public final Map<String, WxAccount> wxByUnionid = new LinkedHashMap<>();
    /** WeChat authorization code (SendAuth.Resp.code) to unionid; each code is good once. */
    public final Map<String, String> wxCodes = new HashMap<>();
    /** Accounts of the old platform (LegacyAccountApi, fun=REGISTER), by mobile number: see Legacy. */
    public final Map<String, Map<String, Object>> legacyUsers = new LinkedHashMap<>();
    /** Invoice applications, saved titles and addresses (InvoiceApi). */
    public final InvoiceApi.Records invoices = new InvoiceApi.Records();
    /** The Mine tab's account records (MineApi). */
    public final Mine mine = new Mine();
    /** Qiniu upload tokens handed out, and the files uploaded with them, by key (UploadApi). */
    public final Set<String> uploadTokens = new HashSet<>();
    public final Map<String, Request.Upload> uploads = new LinkedHashMap<>();
    /** The pictures the platform publishes (the banners'), by path without its first "/". */
    public final Map<String, byte[]> pictures = new HashMap<>();
    /** Wallets (WalletApi) by phone: an app user's and the old-platform account's of that phone are one. */
    public final Map<String, WalletApi.Wallet> wallets = new HashMap<>();
    /** The fault-report area's records (FaultApi): contracts, saved addresses and contacts. */
    public final FaultApi.Data fault = new FaultApi.Data();

    /** Fault reports (ReportApi), each the JSON record the list and detail screens read. */
    public final List<Map<String, Object>> reports = new ArrayList<>();
    /** Words searched in the report lists, with how often (ReportApi: hot searches). */
    public final Map<String, Integer> searches = new LinkedHashMap<>();
    /** Messages (MainApi): order messages of a user, the platform's notices and activities. */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** The platform's banner ads (MainApi, aboutUsInfo objectType=1). */
    public final List<Map<String, Object>> ads = new ArrayList<>();
    /** Push device tokens the app uploaded, by phone number (MainApi). */
    public final Map<String, String> deviceTokens = new HashMap<>();

    /** Next id of a kind ("user", "order", ...): 1, 2, 3... as a string. */
    public synchronized String nextId(String kind) {
        Integer n = counters.get(kind);
        n = n == null ? 1 : n + 1;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    public synchronized String randomDigits(int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    public String randomToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The SMS code last "sent" to a phone, or null. This is how a run reads it. */
    public synchronized String smsCode(String phone) {
        return smsCodes.get(phone);
    }

    public synchronized User user(String phone) {
        return phone == null ? null : usersByPhone.get(phone);
    }

    public synchronized User userById(String userId) {
        for (User u : usersByPhone.values()) {
            if (u.userId.equals(userId)) {
                return u;
            }
        }
        return null;
    }

    /** The user a login token belongs to, or null. */
    public synchronized User userByToken(String token) {
        return token == null ? null : userById(tokens.get(token));
    }

    public synchronized List<User> usersByUnionid(String unionid) {
        List<User> list = new ArrayList<>();
        for (User u : usersByPhone.values()) {
            if (unionid != null && unionid.equals(u.unionid)) {
                list.add(u);
            }
        }
        return list;
    }

    /** Adds a user (password plain, or null for none); a run may seed users this way. */
    public synchronized User addUser(String phone, String password) {
        User u = new User();
        u.userId = nextId("user");
        u.phone = phone;
        u.password = password;
        u.acount = phone;
        u.hxPassword = randomDigits(8);
        usersByPhone.put(phone, u);
        return u;
    }

    /** A fresh login token for a user. */
    public synchronized String login(User u) {
        String token = randomToken();
        tokens.put(token, u.userId);
        return token;
    }

    /**
     * Plays the WeChat app's consent: makes (once) the WeChat account with this unionid and returns
     * a fresh authorization code for it, as WeChat hands one to the app in SendAuth.Resp.
     */
    public synchronized String wechatCode(String unionid, String nickname) {
        WxAccount a = wxByUnionid.get(unionid);
        if (a == null) {
            a = new WxAccount();
            a.unionid = unionid;
            a.openid = "o" + randomToken().substring(0, 27);
            a.nickname = nickname;
            wxByUnionid.put(unionid, a);
        }
        String code = randomToken();
        wxCodes.put(code, unionid);
        return code;
    }

    /** Service orders (OrderApi) by ticketId; each record is the JSON the order screens read. */
    public final Map<String, Map<String, Object>> orders = new LinkedHashMap<>();
    /** Users (userId) the platform blocks from ordering: v3/black/verify answers code "-1". */
    public final java.util.Set<String> blacklist = new java.util.HashSet<>();
    /** Service addresses (DemandApi) of each user, by userId: addressId, userId, location, fullAddress, isDefault. */
    public final Map<String, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
    /** VIP member orders (MemberApi) by memberId; a paid one has startTime and endTime. */
    public final Map<String, Map<String, Object>> memberOrders = new LinkedHashMap<>();
    /** The old eldabex service API's catalogue, addresses, orders and applications (LegacyServiceApi). */
    public final LegacyServiceApi.Records legacyService = new LegacyServiceApi.Records();
    /** The tasks of the old eldabex orders and the couriers (LegacyOrderApi). */
    public final LegacyOrderApi.Records legacyOrders = new LegacyOrderApi.Records();
    /** The old platform's records (LegacyAccountApi, LegacyHomeApi); its accounts are legacyUsers. */
    public final Legacy legacy = new Legacy(this);
    /** Complaints and suggestions, customer service, favourites (Care). */
    public final Care care = new Care();
}
