package com.ellara;

import android.content.Intent;

import com.baidu.speech.EventManagerFactory;
import com.ellara.backend.BackendServer;
import com.ellara.backend.Care;
import com.ellara.backend.FaultReportApi;
import com.ellara.backend.LegacyOrderApi;
import com.ellara.backend.MainApi;
import com.ellara.backend.OrderApi;
import com.ellara.backend.ReportApi;
import com.ellara.backend.Store;
import com.ellara.backend.WalletApi;
import com.hyphenate.chat.EMClient;
import com.iflytek.cloud.SpeechRecognizer;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.tauth.Tencent;
import com.umeng.socialize.ShareAction;
import com.webank.facelight.tools.WbCloudFaceVerifySdk;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start command (see README): starts the backend stand-in, points the app at it, launches the
 * manifest's launcher activity with the Application class under Robolectric, and prints the
 * screen. Then it reads commands, one a line, from standard input (or from the system property
 * start.commands, separated by ';'), and prints the screen after each:
 * tap TEXT|ID, type ID|HINT TEXT, back (the back key), wait SECONDS, longpress TEXT|ID, swipe
 * left|right|up|down TEXT|ID (a finger across that view: a pager's next page, a list's refresh or
 * load-more), turn ID VALUE (a wheel to that value), star ID|TEXT N (the Nth star of a rating),
 * sms PHONE, typecode ID|HINT PHONE,
 * user PHONE [PASSWORD [UNIONID]], wechat UNIONID [NICKNAME], report PHONE STATUS DETAILS, push JSON,
 * scan [TEXT] (the camera shows the scanner a QR code of TEXT, or no code), picture NAME (a photo
 * into the gallery; a gallery pick answers with the newest), file NAME TEXT (a file into the
 * downloads; a file pick answers with the newest), contract ID STATION COMPANY ADDRESS (the
 * service side makes a maintenance contract), restart, show, quit; steps the service side takes:
 * role PHONE ROLEID, finish [file] (an engineer finishes the newest approved report), inspection PHONE
 * [file] (a finished inspection order), split PHONE NAME PRICE.. (child reports); olduser PHONE
 * NICKNAME PASSWORD (an old-platform account, logged in), open ACTIVITY_CLASS [KEY=VALUE ...] (with
 * string extras); speak TEXT (the next voice input hears it), answer TEXT (customer service answers
 * the newest complaint), chat TEXT (the other side of the chat on the screen says it), shared
 * [cancel] (QQ and Umeng answer the next share), wxshared [ERRCODE] (WeChat answers the share just
 * sent), expire PHONE (the backend ends that user's logins), wechatcode CODE; orders and money:
 * apply PHONE NAME OFFER, order PHONE STEP, remitted PHONE, wxpay [ERRCODE], issue PHONE EXPRESSNO
 * [COMPANY], reissue PHONE yes|no; face pass|fail, facecheck on|off, review PHONE [REASON], company
 * PHONE NAME TEL [EVAL:TEXT ...], ad TITLE, version VERSION; the old platform: oldstatus, oldquote,
 * oldtask, oldprogress, oldship, oldmessage, oldbook (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void run() throws Exception {
        System.out.println("backend stand-in at " + Host.startBackend());
        Host host = new Host().launch();
        System.out.print(host.screen());
        String given = System.getProperty("start.commands");
        BufferedReader in = new BufferedReader(given == null || given.isEmpty()
                ? new InputStreamReader(System.in, StandardCharsets.UTF_8) : new StringReader(given.replace(';', '\n')));
        for (String line; (line = in.readLine()) != null; ) {
            String[] words = line.trim().split("\\s+", 2);
            String rest = words.length > 1 ? words[1] : "";
            System.out.println("> " + line.trim());
            try {
                switch (words[0]) {
                    case "tap":
                        host.tap(rest);
                        break;
                    case "type":
                        String[] field = rest.split("\\s+", 2);
                        host.type(field[0], field.length > 1 ? field[1] : "");
                        break;
                    case "back":
                        host.back();
                        break;
                    case "wait":
                        host.waitFor(Duration.ofSeconds(Long.parseLong(rest.isEmpty() ? "1" : rest)));
                        break;
                    case "longpress":
                        host.longPress(rest);
                        break;
                    case "swipe": { // a finger across a view, most of the window's size: left, right, up or down
                        String[] way = rest.split("\\s+", 2);
                        host.swipe(way.length > 1 ? way[1] : "", way[0].equals("left") ? -0.8f : way[0].equals("right") ? 0.8f : 0,
                                way[0].equals("up") ? -0.8f : way[0].equals("down") ? 0.8f : 0);
                        break;
                    }
                    case "turn":
                        String[] wheel = rest.split("\\s+", 2);
                        host.turn(wheel[0], wheel.length > 1 ? wheel[1] : "");
                        break;
                    case "star":
                        String[] star = rest.split("\\s+");
                        host.star(star[0], Integer.parseInt(star[star.length - 1]));
                        break;
                    case "file": // a file in the device's downloads, what a file picker answers with
                        String[] file = rest.split("\\s+", 2);
                        System.out.println("file saved: " + Host.file(file[0], file.length > 1 ? file[1] : ""));
                        continue;
                    case "sms":
                        System.out.println("SMS code sent to " + rest + ": " + BackendServer.store().smsCode(rest));
                        continue;
                    case "typecode":
                        String[] to = rest.split("\\s+", 2);
                        host.type(to[0], String.valueOf(BackendServer.store().smsCode(to.length > 1 ? to[1] : "")));
                        break;
                    case "user":
                        String[] u = Arrays.copyOf(rest.split("\\s+", 3), 3);
                        Store.User user = BackendServer.store().addUser(u[0], u[1]);
                        user.unionid = u[2];
                        System.out.println("user " + user.userId + " " + user.phone + " at the backend stand-in");
                        continue;
                    case "olduser":
                        String[] o = Arrays.copyOf(rest.split("\\s+", 3), 3);
                        System.out.println("old-platform account " + Host.legacyLogin(o[0], o[1], o[2]).get("id") + " logged in");
                        continue;
                    case "open": // an activity by its class name, with string extras KEY=VALUE
                        String[] open = rest.split("\\s+");
                        Intent intent = new Intent(Host.app(), Class.forName(open[0]));
                        for (int i = 1; i < open.length; i++) {
                            intent.putExtra(open[i].split("=", 2)[0], open[i].substring(open[i].indexOf('=') + 1));
                        }
                        host.start(intent);
                        break;
                    case "wechat":
                        String[] w = rest.split("\\s+", 2);
                        host.wechat(w[0], w.length > 1 ? w[1] : w[0]);
                        break;
                    case "wechatcode": // the WeChat app answers a login request with this code, one WeChat's server did not issue
                        SendAuth.Resp auth = new SendAuth.Resp();
                        auth.code = rest;
                        host.wechat(auth);
                        break;
                    case "role": // the service side makes a user (new or not) an auditor (4) or a reporter (5), from the next login on
                        String[] role = rest.split("\\s+");
                        Store.User account = BackendServer.store().user(role[0]);
                        (account != null ? account : BackendServer.store().addUser(role[0], null)).roleId = role[1];
                        continue;
                    case "finish": { // the service side: an engineer takes the newest approved report (1104) and finishes it
                        Map<String, Object> finished = null;
                        for (Map<String, Object> r : BackendServer.store().reports) {
                            finished = "1104".equals(r.get("fdStatus")) ? r : finished;
                        }
                        if (finished != null) {
                            FaultReportApi.finishWork(BackendServer.store(), finished, FaultReportApi.engineer(BackendServer.store(), "王工", "13900000001"), "设备老化");
                            System.out.print("file".equals(rest) ? "report file at " + ReportApi.reportFile(BackendServer.store(), finished) + "\n" : "");
                        }
                        System.out.println(finished == null ? "no approved report" : "finished " + finished.get("demandId"));
                        continue;
                    }
                    case "inspection": { // the service side: a finished inspection order of the user with this phone [with its report file]
                        String[] ins = rest.split("\\s+");
                        Map<String, Object> inspected = FaultReportApi.addInspection(BackendServer.store(), BackendServer.store().user(ins[0]), "配电房季度巡检",
                                FaultReportApi.engineer(BackendServer.store(), "李工", "13900000002"));
                        System.out.print(ins.length > 1 && "file".equals(ins[1]) ? "report file at " + ReportApi.reportFile(BackendServer.store(), inspected) + "\n" : "");
                        continue;
                    }
                    case "report":
                        // A report of this user that the service side has moved to a status.
                        String[] rp = rest.split("\\s+", 3);
                        Map<String, Object> fields = new HashMap<>();
                        fields.put("fdDetails", rp[2]);
                        Map<String, Object> report = ReportApi.add(BackendServer.store(), BackendServer.store().user(rp[0]), fields);
                        if (!rp[1].equals(report.get("fdStatus"))) {
                            ReportApi.setStatus(BackendServer.store(), report, rp[1]);
                        }
                        System.out.println("report " + report.get("demandId") + " " + report.get("fdStatusName") + " at the backend stand-in");
                        continue;
                    case "push":
                        // The push service: a notification with this custom content, clicked at the next start.
                        XGPushManager.playNotificationClick(rest);
                        continue;
                    case "scan":
                        host.scan(rest.isEmpty() ? null : rest);
                        break;
                    case "picture":
                        System.out.println("picture taken: " + Host.picture(rest));
                        continue;
                    case "contract":
                        String[] c = rest.split("\\s+", 4);
                        BackendServer.store().fault.addContract(c[0], c[2], c[3], c[1]);
                        System.out.println("contract " + c[0] + " with station " + c[1] + " made at the stand-in");
                        continue;
                    case "apply": { // an engineer applies to the newest order of the user with this phone: apply PHONE NAME OFFER
                        String[] a = rest.split("\\s+");
                        OrderApi.apply(BackendServer.store(), OrderApi.newest(BackendServer.store(), a[0]), a[1], Double.parseDouble(a[2]));
                        System.out.println(a[1] + " applied with an offer of " + a[2]);
                        continue;
                    }
                    case "order": { // the other side moves the user's newest order: order PHONE chosen|protocol|implementing|finished
                        String[] m = rest.split("\\s+");
                        Map<String, Object> moved = OrderApi.newest(BackendServer.store(), m[0]);
                        OrderApi.move(moved, m[1]);
                        System.out.println("order " + moved.get("ticketNo") + " " + moved.get("secondStatusName"));
                        continue;
                    }
                    case "remitted": { // the platform confirms the newest company transfer of the user with this phone
                        Map<String, Object> remitted = WalletApi.wallet(BackendServer.store(), BackendServer.store().user(rest).userId).confirm();
                        System.out.println(remitted == null ? "no transfer waits" : "transfer of " + remitted.get("payAmount") + " confirmed");
                        continue;
                    }
                    case "wxpay": // WeChat answers the pay request (0 paid, -1 failed, -2 cancelled)
                        host.wechatPaid(Integer.parseInt(rest.isEmpty() ? "0" : rest));
                        break;
                    case "issue": { // the service side issues the user's newest invoice and sends it: issue PHONE EXPRESSNO [COMPANY]
                        String[] iv = rest.split("\\s+");
                        Store.User owner = BackendServer.store().user(iv[0]);
                        String invoice = BackendServer.store().invoices.newest(owner.userId, "开票中");
                        invoice = invoice != null ? invoice : BackendServer.store().invoices.newest(owner.userId, "发票寄回中"); // a replacement
                        BackendServer.store().invoices.send(invoice, iv.length > 2 ? iv[2] : "顺丰速运", iv[1]);
                        System.out.println("invoice sent, express number " + iv[1]);
                        continue;
                    }
                    case "reissue": { // the service side answers the user's newest re-issue request: reissue PHONE yes|no
                        String[] ri = rest.split("\\s+");
                        Store.User owner = BackendServer.store().user(ri[0]);
                        BackendServer.store().invoices.answerReissue(BackendServer.store().invoices.newest(owner.userId, "对方确认中"), "yes".equals(ri[1]));
                        System.out.println("re-issue " + ("yes".equals(ri[1]) ? "agreed" : "refused"));
                        continue;
                    }
                    case "speak": // the microphone hears this at the next voice input (Baidu and iFlytek)
                        EventManagerFactory.setNextSpokenText(rest);
                        SpeechRecognizer.setNextSpokenText(rest);
                        continue;
                    case "answer": // customer service answers the newest complaint
                        BackendServer.store().care.answerAdvice((String) BackendServer.store().care.advices.get(0).get("adviceId"), rest);
                        continue;
                    case "chat": // the other side of the chat on the screen says this
                        EMClient.getInstance().chatManager().playIncomingText(host.current().getIntent().getStringExtra("userId"), rest);
                        host.settle();
                        break;
                    case "shared": // QQ and the Umeng share apps answer the next share as done (cancel: the user cancels it in QQ)
                        if ("cancel".equals(rest)) {
                            Tencent.cancelNextShare();
                            continue;
                        }
                        Tencent.answerNextShare("{\"ret\":0}");
                        ShareAction.answerNextShare();
                        continue;
                    case "wxshared": // the WeChat app answers the share just sent: done, or the BaseResp.ErrCode given (-2 cancelled)
                        host.wechatShared(rest.isEmpty() ? 0 : Integer.parseInt(rest));
                        break;
                    case "expire": // the backend ends the logins of the user with this phone: its next request answers 401
                        BackendServer.store().tokens.values().removeIf(BackendServer.store().user(rest).userId::equals);
                        continue;
                    case "split": { // the service side splits the user's newest report: a child report per device (NAME PRICE ...)
                        String[] sp = rest.split("\\s+");
                        Map<String, Object> parent = ReportApi.newest(BackendServer.store(), sp[0]);
                        for (int i = 1; i + 1 < sp.length; i += 2) {
                            Map<String, Object> child = ReportApi.split(BackendServer.store(), parent, sp[i], Double.parseDouble(sp[i + 1]));
                            System.out.println("child report " + child.get("demandId") + " of " + parent.get("demandId") + ": " + sp[i]);
                        }
                        continue;
                    }
                    case "face": // WeBank's face check passes or fails at the next check
                        WbCloudFaceVerifySdk.playOutcome("pass".equals(rest));
                        continue;
                    case "facecheck": // the backend verifies persons by the face check (on) or by a manual review of a photo (off)
                        BackendServer.store().mine.faceCheck = !"off".equals(rest);
                        continue;
                    case "review": { // the service side passes the user's pending identity review, or turns it down for REASON
                        String[] rv = rest.split("\\s+", 2);
                        boolean decided = BackendServer.store().mine.review(BackendServer.store().user(rv[0]), rv.length > 1 ? rv[1] : null);
                        System.out.println(decided ? "review decided" : "no review pending");
                        continue;
                    }
                    case "company": { // a service company offers on the user's newest order; each 好评|中评|差评:COMMENT an evaluated order it did for another customer
                        String[] co = rest.split("\\s+");
                        Map<String, Object> order = null;
                        for (Map<String, Object> each : BackendServer.store().orders.values()) {
                            order = BackendServer.store().user(co[0]).userId.equals(each.get("userId")) ? each : order;
                        }
                        Map<String, Object> company = BackendServer.store().care.addEnterprise(co[1], co[2], "");
                        for (int i = 3; i < co.length; i++) {
                            String[] ev = co[i].split(":", 2);
                            Care.evaluated(BackendServer.store(), company, order, ev[0], ev.length > 1 ? ev[1] : "");
                        }
                        Care.apply(BackendServer.store(), order, company, ((Number) order.get("money")).doubleValue());
                        System.out.println("company " + company.get("departmentId") + " offers on order " + order.get("ticketId"));
                        continue;
                    }
                    case "ad": { // the platform publishes a banner ad with this title (its page and picture on the stand-in)
                        int n = BackendServer.store().ads.size() + 1;
                        MainApi.addAd(BackendServer.store(), rest, "/activity/ad" + n + ".html", "/img/banner_ad" + n + ".png");
                        continue;
                    }
                    case "version": // the service side publishes this app version with its file
                        BackendServer.store().legacy.publishVersion(rest);
                        continue;
                    case "oldstatus": { // the service side moves the old-platform account's newest order to a status (number), noting MEMO
                        String[] os = rest.split("\\s+", 3);
                        Map<String, Object> order = LegacyOrderApi.newest(BackendServer.store(), os[0]);
                        LegacyOrderApi.status(order, Integer.parseInt(os[1]), os.length > 2 ? os[2] : "订单状态更新");
                        System.out.println("order " + order.get("order_no") + ": " + order.get("orders_status"));
                        continue;
                    }
                    case "oldquote": { // the service side prices the account's newest old order: PRICE, what its check found [, what the price covers]
                        String[] q = rest.split("\\s+", 4);
                        Map<String, Object> order = LegacyOrderApi.newest(BackendServer.store(), q[0]);
                        boolean quoted = LegacyOrderApi.quote(order, new BigDecimal(q[1]), q[2], q.length > 3 ? q[3] : q[2]);
                        System.out.println("order " + order.get("order_no") + (quoted ? ": " + order.get("orders_status") : " waits for no price"));
                        continue;
                    }
                    case "oldtask": { // the platform adds a task (schedule entry) to the account's newest old order: PRICE MEMO
                        String[] t = rest.split("\\s+", 3);
                        Map<String, Object> order = LegacyOrderApi.newest(BackendServer.store(), t[0]);
                        Map<String, Object> task = LegacyOrderApi.addSchedule(BackendServer.store(), order, t[2], t[1]);
                        System.out.println("task " + task.get("id") + " of order " + order.get("order_no") + " (qo_order_id " + order.get("id") + ")");
                        continue;
                    }
                    case "oldprogress": { // the engineer reports progress (NAME MEMO) on the newest task of the account's newest old order
                        String[] pr = rest.split("\\s+", 3);
                        LegacyOrderApi.progress(LegacyOrderApi.newestSchedule(BackendServer.store(), LegacyOrderApi.newest(BackendServer.store(), pr[0])),
                                pr[1], pr.length > 2 ? pr[2] : "");
                        continue;
                    }
                    case "oldship": { // the service side ships the equipment of the account's newest old order: COURIER CODE
                        String[] sh = rest.split("\\s+");
                        Map<String, Object> order = LegacyOrderApi.newest(BackendServer.store(), sh[0]);
                        boolean shipped = LegacyOrderApi.ship(BackendServer.store(), order, sh[1], sh[2]);
                        System.out.println("order " + order.get("order_no") + (shipped ? ": " + order.get("orders_status") : ": nothing to ship"));
                        continue;
                    }
                    case "oldmessage": { // the service side sends the old-platform account a message
                        String[] m = rest.split("\\s+", 2);
                        BackendServer.store().legacy.addMessage((String) BackendServer.store().legacyUsers.get(m[0]).get("id"), m[1]);
                        continue;
                    }
                    case "oldbook": { // the platform books a money movement of the old-platform account: +MONEY in or -MONEY out, NAME
                        String[] b = rest.split("\\s+", 3);
                        Map<String, Object> row = BackendServer.store().legacy.book(BackendServer.store().legacyUsers.get(b[0]), new BigDecimal(b[1]), b[2]);
                        System.out.println(row == null ? "not enough money" : "booked " + row.get("order_no") + ", balance "
                                + BackendServer.store().legacyUsers.get(b[0]).get("money"));
                        continue;
                    }
                    case "restart":
                        host.close();
                        host = new Host().launch();
                        break;
                    case "quit":
                        BackendServer.stop();
                        return;
                    case "":
                    case "show":
                        break;
                    default:
                        System.out.println("commands: tap TEXT|ID, type ID|HINT TEXT, back, wait SECONDS, longpress TEXT|ID, "
                                + "swipe left|right|up|down TEXT|ID, turn ID VALUE, star ID|TEXT N, sms PHONE, typecode ID|HINT PHONE, "
                                + "user PHONE [PASSWORD [UNIONID]], wechat UNIONID [NICKNAME], wechatcode CODE, report PHONE STATUS DETAILS, push JSON, "
                                + "scan [TEXT], picture NAME, file NAME TEXT, contract ID STATION COMPANY ADDRESS, restart, show, quit, role PHONE ROLEID, "
                                + "finish [file], inspection PHONE [file], split PHONE NAME PRICE [NAME PRICE..], olduser PHONE NICKNAME PASSWORD, "
                                + "open CLASS [KEY=VALUE ...], speak TEXT, answer TEXT, chat TEXT, shared [cancel], wxshared [ERRCODE], expire PHONE, "
                                + "apply PHONE NAME OFFER, order PHONE STEP, remitted PHONE, wxpay [ERRCODE], issue PHONE EXPRESSNO [COMPANY], "
                                + "reissue PHONE yes|no, face pass|fail, facecheck on|off, review PHONE [REASON], company PHONE NAME TEL [EVAL:TEXT ...], "
                                + "ad TITLE, version VERSION, oldstatus PHONE STATUS [MEMO], oldquote PHONE PRICE CHECK [PLAN], oldtask PHONE PRICE MEMO, "
                                + "oldprogress PHONE NAME MEMO, oldship PHONE COURIER CODE, oldmessage PHONE TEXT, oldbook PHONE +MONEY|-MONEY NAME");
                        continue;
                }
            } catch (AssertionError | RuntimeException | ClassNotFoundException e) {
                System.out.println("! " + e);
            }
            System.out.print(host.screen());
        }
        BackendServer.stop();
    }
}
