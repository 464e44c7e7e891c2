// Part of the backend stand-in (BackendServer): the records of customer care, kept in Store.care:
// complaints and suggestions (AdviceApi) and the customer-service desk of the chat (ChatApi).
package com.ellara.backend;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What the service side does outside the app (customer service answering an advice, who is on
 * duty) a run sets here.
 */
public final class Care {

    /** Complaints and suggestions, newest first; keys as bean.minel.YourAdviceBean.BodyBean. */
    public final List<Map<String, Object>> advices = new ArrayList<>();
    /** The customer-service staff on duty, and which of them each user (by userId) was allotted. */
    public final List<String> kefuStaff = new ArrayList<>(Arrays.asList("客服小安"));
    public final Map<String, String> kefuAllotted = new HashMap<>();
    /** Chat accounts' profiles (userId, appellation, headPortrait) by chat id: the platform's service account. */
    public final Map<String, Map<String, Object>> chatProfiles = new HashMap<>();

    Care() {
        chatProfiles.put("nanningkefu", Reply.map("userId", "nanningkefu", "appellation", "平台客服", "headPortrait", ""));
    }

    /** The advice with this id, or null. */
    public synchronized Map<String, Object> advice(String adviceId) {
        for (Map<String, Object> a : advices) {
            if (a.get("adviceId").equals(adviceId)) {
                return a;
            }
        }
        return null;
    }

    /** Plays customer service answering an advice: an "A" message in its thread. */
    @SuppressWarnings("unchecked")
    public synchronized void answerAdvice(String adviceId, String text) {
        Map<String, Object> a = advice(adviceId);
        ((List<Object>) a.get("infoList")).add(AdviceApi.message("A", text));
        a.put("isAnswer", "1");
        a.put("lasterUpdateTime", AdviceApi.now());
    }
}
