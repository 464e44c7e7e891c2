// Part of the backend stand-in (BackendServer): WeChat's sns endpoints (the stand-in plays WeChat's
// server too) and the app's own WeChat login and binding endpoints.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class WechatApi {

    private WechatApi() {
    }

    static void routes() {
        // com.ellara.wxapi.WXEntryActivity, after WeChat hands it an authorization code.
        BackendServer.route("GET", "/sns/oauth2/access_token", WechatApi::accessToken);
        BackendServer.route("GET", "/sns/auth", WechatApi::auth);
        BackendServer.route("GET", "/sns/oauth2/refresh_token", WechatApi::refreshToken);
        BackendServer.route("GET", "/sns/userinfo", WechatApi::userInfo);
        // The app's backend: which accounts a unionid is bound to, log in by unionid, bind, unbind.
        BackendServer.route("GET", "/api/wechat/judgeWechatAccount", WechatApi::judgeAccount);
        BackendServer.route("GET", "/api/wechat/consumerLogin", WechatApi::consumerLogin);
        BackendServer.route("POST", "/server/wechatAccount/bindWechatAccount", WechatApi::bind);
        BackendServer.route("GET", "/server/wechatAccount/unbundingWechatAccount", WechatApi::unbind);
    }

    private static Map<String, Object> error(int code, String message) {
        return Reply.map("errcode", code, "errmsg", message);
    }

    private static Map<String, Object> newToken(Store store, Store.WxAccount a) {
        a.accessToken = store.randomToken();
        a.refreshToken = store.randomToken();
        // The reply claims expires_in 7200 as WeChat does, but the token never lapses here; it
        // stays valid until the next newToken call for the same account replaces it.
        return Reply.map("access_token", a.accessToken, "expires_in", 7200, "refresh_token", a.refreshToken,
                "openid", a.openid, "scope", "snsapi_userinfo", "unionid", a.unionid);
    }

    /** The account whose current access token and openid these are, or null. */
    private static Store.WxAccount byToken(Request r) {
        for (Store.WxAccount a : r.store.wxByUnionid.values()) {
            if (r.opt("access_token").equals(a.accessToken) && r.opt("openid").equals(a.openid)) {
                return a;
            }
        }
        return null;
    }

    private static Object accessToken(Request r) {
        // Only the code parameter is read: appid, secret and grant_type, which WeChat checks, are
        // ignored here, though the code is still single-use as in WeChat.
        String unionid = r.store.wxCodes.remove(r.opt("code"));
        if (unionid == null) {
            return error(40029, "invalid code");
        }
        return newToken(r.store, r.store.wxByUnionid.get(unionid));
    }

    private static Object auth(Request r) {
        return byToken(r) != null ? error(0, "ok") : error(40001, "invalid credential, access_token is invalid or not latest");
    }

    private static Object refreshToken(Request r) {
        for (Store.WxAccount a : r.store.wxByUnionid.values()) {
            if (r.opt("refresh_token").equals(a.refreshToken)) {
                return newToken(r.store, a);
            }
        }
        return error(40030, "invalid refresh_token");
    }

    private static Object userInfo(Request r) {
        Store.WxAccount a = byToken(r);
        if (a == null) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        // sex, province, city, country and privilege are fixed values here, where WeChat returns
        // the user's own.
        return Reply.map("openid", a.openid, "nickname", a.nickname, "sex", 0, "province", "", "city", "",
                "country", "", "headimgurl", a.headimgurl == null ? "" : a.headimgurl,
                "privilege", new ArrayList<>(), "unionid", a.unionid);
    }

    private static Object judgeAccount(Request r) {
        String unionid = r.opt("unionid");
        if (unionid.isEmpty()) {
            return Reply.fail("unionid不能为空");
        }
        List<Map<String, Object>> consumers = new ArrayList<>();
        for (Store.User u : r.store.usersByUnionid(unionid)) {
            consumers.add(Reply.map("userId", u.userId, "nickName", u.fullName, "headPortrait", u.headPortrait,
                    "headPortraitUrl", u.headPortrait, "unionid", u.unionid, "userType", "CONSUMER"));
        }
        return Reply.ok(Reply.map("consumerNum", String.valueOf(consumers.size()), "engineerNum", "0",
                "consumerList", consumers, "engineerList", new ArrayList<>()));
    }

    private static Object consumerLogin(Request r) {
        List<Store.User> users = r.store.usersByUnionid(r.opt("unionid"));
        if (users.isEmpty()) {
            return Reply.fail("该微信还未绑定账号");
        }
        return Reply.ok(AccountApi.loginBody(r.store, users.get(0)));
    }

    private static Object bind(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String unionid = r.opt("unionid");
        if (unionid.isEmpty()) {
            return Reply.fail("unionid不能为空");
        }
        if (r.param("userId") != null && !r.param("userId").equals(u.userId)) {
            return Reply.fail("用户信息不匹配");
        }
        for (Store.User other : r.store.usersByUnionid(unionid)) {
            if (other != u) {
                return Reply.fail("该微信已绑定其他账号");
            }
        }
        u.unionid = unionid;
        return Reply.ok("绑定成功", null);
    }

    private static Object unbind(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        u.unionid = null;
        return Reply.ok("解绑成功", null);
    }
}
