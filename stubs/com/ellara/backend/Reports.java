// Part of the backend stand-in (BackendServer): the fault reports (demands) of the store. The
// fault-report submit (FaultApi) adds them; the order lists and the report detail read them.
package com.ellara.backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Each report is a map in the keys the app's beans read (bean.fault.OrderFaultBean and the
 * detail beans): demandId, fdStatus, fdStatusName, createTime, and the submitted fdWbContractId,
 * fdServiceNetworkStationId, fdUserType, fdSubmitFinalServiceUserId, fdCompanyName, fdAddress,
 * fdLinkman, fdPhone, fdDetails, fileIds. Reached as {@code store.reports}; guarded by the store's
 * lock like every area.
 */
public final class Reports {

    /** The statuses a report goes through (fdStatus to fdStatusName). */
    public static final Map<String, String> STATUS_NAMES = new LinkedHashMap<>();

    static {
        String[] names = {"1101", "待确认", "1102", "已作废", "1103", "已驳回", "1104", "待响应", "1105", "服务商无法处理",
                "1200", "待拆单", "1201", "已接单", "1202", "开始处理", "1301", "维修中", "1401", "维修完成", "1501", "已验收"};
        for (int i = 0; i < names.length; i += 2) {
            STATUS_NAMES.put(names[i], names[i + 1]);
        }
    }

    /** demandId to the report, oldest first. */
    public final Map<String, Map<String, Object>> byId = new LinkedHashMap<>();

    /** Files a report: gives it an id and the status 1101 (待确认); returns it. */
    public Map<String, Object> add(String demandId, Map<String, Object> fields) {
        Map<String, Object> report = new LinkedHashMap<>(fields);
        report.put("demandId", demandId);
        report.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        setStatus(report, "1101");
        byId.put(demandId, report);
        return report;
    }

    public static void setStatus(Map<String, Object> report, String status) {
        report.put("fdStatus", status);
        report.put("fdStatusName", STATUS_NAMES.get(status));
    }

    /** The reports a user submitted, newest first. */
    public List<Map<String, Object>> submittedBy(String userId) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> report : byId.values()) {
            if (userId != null && userId.equals(report.get("fdSubmitFinalServiceUserId"))) {
                list.add(0, report);
            }
        }
        return list;
    }
}
