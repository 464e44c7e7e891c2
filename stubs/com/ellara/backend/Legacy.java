// Part of the backend stand-in (BackendServer): the old platform's records (the eldabex screens'
// fun= API, LegacyAccountApi and LegacyHomeApi), kept in Store.legacy.
package com.ellara.backend;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * The old platform's accounts live in Store.legacyUsers (by mobile number), each a map with the
 * keys of com.eldabex.beans.LoginBean: "id" (sent as wc_customer_id, user_id, USER_ID, opt_user_id),
 * "token" (sent as userid, customerid), "nickname", "password" (plain), "mobiletel", "money",
 * "score", "company", ... Other areas find them with {@link #user(String)} and {@link #userById}.
 * The rest are records kept per account id, and what the service side publishes (the newest
 * version's file); a run sets those here. Ads and notices are the platform's (MainApi);
 * addresses, provinces, cities and pages the service area's (LegacyServiceApi).
 */
public final class Legacy {

    private final Store store;

    /** Messages to customers (CutomerMessagesBean keys plus "userid", the account id). */
    public final List<Map<String, Object>> messages = new ArrayList<>();
    /** Feedback received (ADVICE_CONTENT, CONTACT, USER_TYPE, USER_ID). */
    public final List<Map<String, Object>> advices = new ArrayList<>();
    /** Invoice requests for orders (the form's keys plus order_no). */
    public final List<Map<String, Object>> invoiceRequests = new ArrayList<>();
    /** The file of the newest app version (Store.mine.lastVersion); null until the service side publishes one. */
    public byte[] versionFile;
    /** Districts (AREA_SID, AREA_NAME, city_id) of the cities in Store.legacyService.provinces. */
    public final List<Map<String, Object>> districts = new ArrayList<>(Arrays.asList(
            Reply.map("AREA_SID", "110105", "AREA_NAME", "朝阳区", "city_id", "1101"),
            Reply.map("AREA_SID", "110108", "AREA_NAME", "海淀区", "city_id", "1101"),
            Reply.map("AREA_SID", "310115", "AREA_NAME", "浦东新区", "city_id", "3101"),
            Reply.map("AREA_SID", "440106", "AREA_NAME", "天河区", "city_id", "4401"),
            Reply.map("AREA_SID", "440304", "AREA_NAME", "福田区", "city_id", "4403"),
            Reply.map("AREA_SID", "440305", "AREA_NAME", "南山区", "city_id", "4403")));
    /** Industries (id, industry_name) and investment scales (id, invest_name) of customers. */
    public final List<Map<String, Object>> industries = new ArrayList<>(Arrays.asList(
            Reply.map("id", "1", "industry_name", "制造业"),
            Reply.map("id", "2", "industry_name", "金融业"),
            Reply.map("id", "3", "industry_name", "信息技术")));
    public final List<Map<String, Object>> invests = new ArrayList<>(Arrays.asList(
            Reply.map("id", "1", "invest_name", "100万以下"),
            Reply.map("id", "2", "invest_name", "100-1000万"),
            Reply.map("id", "3", "invest_name", "1000万以上")));

    Legacy(Store store) {
        this.store = store;
    }

    /** Makes an account (a run may seed one this way); the caller checks mobile and nickname are free. */
    public synchronized Map<String, Object> addUser(String mobile, String nickname, String password) {
        Map<String, Object> u = new LinkedHashMap<>();
        u.put("id", store.nextId("legacyUser"));
        u.put("token", store.randomToken());
        u.put("nickname", nickname);
        u.put("password", password);
        u.put("mobiletel", mobile);
        u.put("money", "0.00");
        u.put("score", "0");
        u.put("create_time", Reply.now());
        store.legacyUsers.put(mobile, u);
        return u;
    }

    /** The account a token belongs to, or null. */
    public synchronized Map<String, Object> user(String token) {
        return find("token", token);
    }

    public synchronized Map<String, Object> userById(String id) {
        return find("id", id);
    }

    public synchronized Map<String, Object> userByName(String nickname) {
        return find("nickname", nickname);
    }

    private Map<String, Object> find(String key, String value) {
        for (Map<String, Object> u : store.legacyUsers.values()) {
            if (value != null && !value.isEmpty() && value.equals(u.get(key))) {
                return u;
            }
        }
        return null;
    }

    /** A message from the service side to an account (unread). */
    public synchronized Map<String, Object> addMessage(String userId, String text) {
        Map<String, Object> m = Reply.map("id", store.nextId("legacyMessage"), "userid", userId, "title_message", "系统消息",
                "alert_message", text, "read_bit", "0", "create_time", Reply.now());
        messages.add(m);
        return m;
    }

    /**
     * Plays the platform booking a money movement of an account: in when positive (trans_type "1"),
     * out when negative ("2"), in the wallet of its phone (WalletApi, the app's too) with its trade
     * row, the account's money following. The row as the wastebook shows it, or null when the
     * wallet's money would go below nothing.
     */
    public synchronized Map<String, Object> book(Map<String, Object> account, BigDecimal money, String name) {
        WalletApi.Wallet w = WalletApi.wallet(store, (String) account.get("mobiletel"));
        if (w.balance.add(money).signum() < 0) {
            return null;
        }
        String id = store.nextId("wastebook");
        String no = "LS" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", Integer.parseInt(id));
        w.book(name, money.signum() < 0 ? "3" : "1", money, no);
        w.trades.get(0).put("trans_type", money.signum() < 0 ? "2" : "1");
        account.put("money", WalletApi.yuan(w.balance));
        return wastebook(account).get(0);
    }

    /**
     * The account's money movements (交易明细), newest first: the trade rows of the wallet of its phone
     * in IncomingBean's keys (wc_customer_id the account id, trans_type "1" in, "2" out, "3" an order
     * paid, tran_type its name, trans_money, order_no, create_time).
     */
    public synchronized List<Map<String, Object>> wastebook(Map<String, Object> account) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : WalletApi.wallet(store, (String) account.get("mobiletel")).trades) {
            rows.add(Reply.map("wc_customer_id", account.get("id"), "trans_type", t.getOrDefault("trans_type", t.get("tranTypeCode")),
                    "tran_type", t.get("tranType"), "trans_money", t.get("transMoney"), "order_no", t.get("numberNo"),
                    "create_time", t.get("tradingTime")));
        }
        return rows;
    }

    /**
     * Plays the service side publishing an app version (Store.mine.lastVersion) with its file: an
     * APK, a zip that names the version.
     */
    public synchronized void publishVersion(String version) {
        ByteArrayOutputStream apk = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(apk)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(version.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store.mine.lastVersion = version;
        versionFile = apk.toByteArray();
    }

    /** The old API's reply around rows: each row carries result 1, which UtilHttp reads off the first. */
    static Map<String, Object> data(List<? extends Map<String, Object>> rows) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> row : rows) {
            Map<String, Object> copy = new LinkedHashMap<>();
            copy.put("result", 1);
            copy.putAll(row);
            data.add(copy);
        }
        return Reply.legacy(data);
    }

    /** The old API's reply with one row. */
    static Map<String, Object> data(Map<String, Object> row) {
        List<Map<String, Object>> rows = new ArrayList<>();
        rows.add(row);
        return data(rows);
    }

}
