// Part of the backend stand-in (BackendServer): SMS codes, registration, login and password
// endpoints.
package com.ellara.backend;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Base64;
import java.util.Date;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

final class AccountApi {

    static final String NOT_LOGGED_IN = "登录已失效，请重新登录";

    private AccountApi() {
    }

    static void routes() {
        // view.ValidePhoneView: JSON {accessPhonenumber, useInterface}.
        BackendServer.route("POST", "/an/api/SMSVerification/sendSMS/fault", AccountApi::sendSms);
        // LoginActivity, RegisterActivity, ForgetPasswordActivity: JSON {accessPhonenumber, code, useInterface}.
        BackendServer.route("POST", "/api/SMSVerification/hasCode", AccountApi::hasCode);
        // Log in (or sign up) with an SMS code: phonenumber, version, code [, password, registerSource].
        BackendServer.route("GET", "/api/v2/user/register.json", AccountApi::registerWithCode);
        BackendServer.route("GET", "/api/v3/user/register.json", AccountApi::registerWithCode);
        // Log in with a password: phonenumber, version, password (MD5).
        BackendServer.route("*", "/api/v2/user/login.json", AccountApi::login);
        // ChangeCodeSecondAcitvity: JSON {phonenumber, code, userType, resetPassword (DES), shenxingPassword}.
        BackendServer.route("POST", "/api/v3/user/forgotPassword", AccountApi::forgotPassword);
    }

    private static Object sendSms(Request r) {
        String phone = r.opt("accessPhonenumber");
        if (phone.isEmpty()) {
            return Reply.fail("请输入手机号码");
        }
        // Nothing is sent: a run reads the code from the store.
        r.store.smsCodes.put(phone, r.store.randomDigits(6));
        return Reply.ok("验证码已发送", null);
    }

    private static Object hasCode(Request r) {
        String phone = r.opt("accessPhonenumber");
        if (!codeMatches(r.store, phone, r.opt("code"))) {
            return Reply.fail("验证码错误");
        }
        // The screens read an empty message as "no such user" and "用户已存在" as a known one.
        return Reply.ok(r.store.user(phone) != null ? "用户已存在" : "", null);
    }

    private static Object registerWithCode(Request r) {
        String phone = r.opt("phonenumber");
        if (!codeMatches(r.store, phone, r.opt("code"))) {
            return Reply.fail("验证码错误");
        }
        Store.User u = r.store.user(phone);
        String password = r.param("password");
        if (u != null && password != null) {
            return Reply.fail("用户已存在");
        }
        if (u == null) {
            u = r.store.addUser(phone, password == null ? null : readPassword(password, "YOUR_KEY"));
        }
        r.store.smsCodes.remove(phone);
        return Reply.ok(loginBody(r.store, u));
    }

    private static Object login(Request r) throws Exception {
        Store.User u = r.store.user(r.opt("phonenumber"));
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        if (u.password == null) {
            return Reply.fail("您还未设置密码，请使用验证码登录");
        }
        if (!passwordMatches(u.password, r.opt("password"))) {
            return Reply.fail("密码错误");
        }
        return Reply.ok(loginBody(r.store, u));
    }

    private static Object forgotPassword(Request r) {
        String phone = r.opt("phonenumber");
        if (!codeMatches(r.store, phone, r.opt("code"))) {
            return Reply.fail("验证码错误");
        }
        Store.User u = r.store.user(phone);
        if (u == null) {
            return Reply.fail("用户不存在");
        }
        String plain = r.param("shenxingPassword");
        u.password = plain != null ? plain : readPassword(r.opt("resetPassword"), "YOUR_DES_KEY");
        r.store.smsCodes.remove(phone);
        return Reply.ok("密码重置成功", null);
    }

    /** The body of a login reply (bean.LoginReturn), with a fresh token. */
    static Map<String, Object> loginBody(Store store, Store.User u) {
        Date until = new Date(System.currentTimeMillis() + 30L * 24 * 3600 * 1000);
        return Reply.map(
                "access_token", store.login(u),
                "userId", u.userId,
                "phonenumber", u.phone,
                "roleId", u.roleId,
                "acount", u.acount,
                "hxPassword", u.hxPassword,
                "hasPassword", u.password != null ? "1" : "0",
                "isRealname", u.isRealname,
                "fullName", u.fullName,
                "eMail", u.eMail,
                "headPortrait", u.headPortrait,
                "idNumber", u.idNumber,
                "idCardPicture", u.idCardPicture,
                "isHighGrade", u.isHighGrade,
                "isMemberCode", u.isMemberCode,
                "isDepartmentConsumer", u.isDepartmentConsumer,
                "isBindWechatAccount", u.unionid != null ? "1" : "0",
                "validperiod", new SimpleDateFormat(Reply.TIME).format(until),
                "defaultUsersAddress", u.defaultAddress);
    }

    /** Whether code is the SMS (or email) code last sent to phone. */
    static boolean codeMatches(Store store, String phone, String code) {
        String sent = store.smsCode(phone);
        return sent != null && sent.equals(code);
    }

    /** The app sends the login password as the lowercase hex MD5 (utils.Encrypt.EncoderByMd5). */
    private static boolean passwordMatches(String stored, String sent) throws Exception {
        byte[] md5 = MessageDigest.getInstance("MD5").digest(stored.getBytes(StandardCharsets.UTF_8));
        return sent.equalsIgnoreCase(String.format("%032x", new BigInteger(1, md5)));
    }

    /**
     * The app DES-encrypts new passwords (utils.DESCoderUtil.encrypt, Base64 of DES/ECB/PKCS5 with
     * the key's first 8 bytes). The backend knows the key it shares with the app and keeps the
     * plain password; what it cannot read it keeps as sent.
     */
    static String readPassword(String sent, String key) {
        try {
            Cipher c = Cipher.getInstance("DES/ECB/PKCS5Padding");
            c.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
                    .generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
            return new String(c.doFinal(Base64.getMimeDecoder().decode(sent)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return sent;
        }
    }
}
