// Part of the backend stand-in (BackendServer): the customer-service desk of the chat: allotting a
// staff member to a user, and the chat profiles (avatar, name) of chat accounts.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

final class ChatApi {

    private ChatApi() {
    }

    static void routes() {
        // ContactKfUtils.openkefu: userId.
        BackendServer.route("GET", "/server/customerService/allotCustomerService", ChatApi::allot);
        // ContactKfUtils.writeHeadToLocalSp: userIdArray (chat account ids, comma separated).
        BackendServer.route("GET", "/server/v3/user/userInfoList", ChatApi::profiles);
    }

    /** A user keeps the staff member first allotted; a new user gets the one serving fewest users. */
    private static Object allot(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        String staff = r.store.care.kefuAllotted.get(u.userId);
        if (staff == null) {
            int fewest = Integer.MAX_VALUE;
            for (String s : r.store.care.kefuStaff) {
                int n = Collections.frequency(r.store.care.kefuAllotted.values(), s);
                if (n < fewest) {
                    fewest = n;
                    staff = s;
                }
            }
            if (staff == null) {
                return Reply.fail("暂无客服在线，请稍后再试");
            }
            r.store.care.kefuAllotted.put(u.userId, staff);
        }
        return Reply.ok(Reply.map("staffName", staff, "status", "1", "message", staff + "为您服务，请问有什么可以帮您？"));
    }

    private static Object profiles(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        List<Object> found = new ArrayList<>();
        for (String id : r.opt("userIdArray").split(",")) {
            Map<String, Object> p = r.store.care.chatProfiles.get(id.trim());
            if (p != null) {
                found.add(p);
            }
        }
        return Reply.ok(found);
    }
}
