// Part of the backend stand-in (BackendServer): complaints and suggestions (投诉建议): filing one,
// adding to its thread, the list and one advice with its thread.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class AdviceApi {

    private AdviceApi() {
    }

    static void routes() {
        // AdviceActivity, AdvicingFragment: JSON {userId, canContant, source, describeInfo}.
        BackendServer.route("POST", "/server/advice/createAdvice", AdviceApi::create);
        // AdviceActivity (adviceId given), GoonAdviceActivity: JSON {userId, source, adviceId, adviceInfo}.
        BackendServer.route("POST", "/server/advice/replyAdvice", AdviceApi::reply);
        // HistoryAdviceModel, AdviceDetailActivity, YourAdviceFragment.
        BackendServer.route("GET", "/server/advice/adviceList", AdviceApi::list);
        // YourAdvicingActivity: adviceId.
        BackendServer.route("GET", "/server/advice/adviceInfo", AdviceApi::info);
    }

    /** One message of an advice's thread: "Q" from the user, "A" from customer service. */
    static Map<String, Object> message(String type, String text) {
        return Reply.map("requestType", type, "adviceInfo", text, "requestDate", Reply.now());
    }

    private static Object create(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        if (r.opt("describeInfo").trim().isEmpty()) {
            return Reply.fail("请输入内容");
        }
        String id = r.store.nextId("advice");
        r.store.care.advices.add(0, Reply.map("adviceId", id, "userId", u.userId, "adviceTitle", "投诉建议",
                "describeInfo", r.opt("describeInfo"), "canContant", r.opt("canContant"), "source", r.opt("source"),
                "createDate", Reply.now(), "lasterUpdateTime", Reply.now(), "isAnswer", "0", "infoList", new ArrayList<>()));
        return Reply.ok("提交成功", Reply.map("adviceId", id));
    }

    @SuppressWarnings("unchecked")
    private static Object reply(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> a = r.store.care.advice(r.opt("adviceId"));
        if (a == null || !u.userId.equals(a.get("userId"))) {
            return Reply.fail("该建议不存在");
        }
        if (r.opt("adviceInfo").trim().isEmpty()) {
            return Reply.fail("请输入内容");
        }
        ((List<Object>) a.get("infoList")).add(message("Q", r.opt("adviceInfo")));
        a.put("lasterUpdateTime", Reply.now());
        return Reply.ok("提交成功", null);
    }

    private static Object list(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Object> mine = new ArrayList<>();
        for (Map<String, Object> a : r.store.care.advices) {
            if (u.userId.equals(a.get("userId"))) {
                mine.add(a);
            }
        }
        return Reply.ok(mine);
    }

    private static Object info(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> a = r.store.care.advice(r.opt("adviceId"));
        if (a == null || !u.userId.equals(a.get("userId"))) {
            return Reply.fail("该建议不存在");
        }
        return Reply.ok(a);
    }
}
