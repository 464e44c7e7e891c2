// Part of the backend stand-in (BackendServer): reporting a fault from the equipment's QR code
// (Fault.FaultActivity, FaultAddressActivity, FaultLinkActivity): the contract and station
// lookup, the photo upload (kept with the Qiniu uploads, store.uploads), the saved addresses and
// contacts, and the submit, which files a report in store.reports.
package com.ellara.backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FaultApi {

    /** What the fault area keeps: reached as {@code store.fault}. */
    public static final class Data {
        /** Maintenance contracts the service side made: id to {fdCompanyName, fdAddress, stations, contractName}. */
        public final Map<String, Map<String, Object>> contracts = new LinkedHashMap<>();
        /** userId to saved addresses {addressCollectionId, address}, newest first. */
        public final Map<String, List<Map<String, Object>>> addresses = new LinkedHashMap<>();
        /** userId to saved contacts {linkmanCollectionId, linkmanName, linkmanPhone}, newest first. */
        public final Map<String, List<Map<String, Object>>> linkmen = new LinkedHashMap<>();

        /** A contract whose equipment carries QR codes naming it and one of its service stations. */
        public void addContract(String contractId, String company, String address, String... stations) {
            List<String> list = new ArrayList<>();
            for (String s : stations) {
                list.add(s);
            }
            contracts.put(contractId, Reply.map("fdCompanyName", company, "fdAddress", address, "stations", list,
                    "contractName", company + "维保合同（" + contractId + "）"));
        }
    }

    private FaultApi() {
    }

    static void routes() {
        // FaultActivity: wbContractId and networkId from the scanned path, access_token.
        BackendServer.route("GET", "/v3/anan/fault/code/network/info", FaultApi::networkInfo);
        // FaultActivity.setImageUp: multipart token, FileInputStream, fileName, access_token.
        BackendServer.route("POST", "/v3/anan/applet/fault/uploadFile", FaultApi::uploadFile);
        BackendServer.route("GET", "/anan/applet/fault/address/collection", r -> page(r, r.store.fault.addresses));
        BackendServer.route("GET", "/anan/applet/fault/address/delete", r -> delete(r, r.store.fault.addresses, "addressCollectionId"));
        BackendServer.route("GET", "/anan/applet/fault/linkman/collection", r -> page(r, r.store.fault.linkmen));
        BackendServer.route("GET", "/anan/applet/fault/linkman/delete", r -> delete(r, r.store.fault.linkmen, "linkmanCollectionId"));
        // FaultActivity.setHttpCommit: JSON body, access_token header.
        BackendServer.route("POST", "/v3/anan/applet/fault/submit/demand", FaultApi::submit);
    }

    private static Object networkInfo(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Map<String, Object> contract = r.store.fault.contracts.get(r.opt("wbContractId"));
        if (contract == null) {
            return Reply.fail("未找到该设备的维保合同");
        }
        String station = r.opt("networkId");
        if (!station.isEmpty() && !((List<?>) contract.get("stations")).contains(station)) {
            return Reply.fail("未找到该服务网点");
        }
        return Reply.ok(Reply.map("fdCompanyName", contract.get("fdCompanyName"), "fdAddress", contract.get("fdAddress")));
    }

    private static Object uploadFile(Request r) {
        if (r.user() == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        Request.Upload file = r.files.get("FileInputStream");
        if (file == null || file.data.length == 0) {
            return Reply.fail("请选择要上传的图片");
        }
        String id = "F" + r.store.nextId("file");
        r.store.uploads.put(id, file);
        return Reply.ok("上传成功", id);
    }

    /** One page (pageIndex from 0, pageSize rows) of the user's saved rows. */
    private static Object page(Request r, Map<String, List<Map<String, Object>>> saved) {
        List<Map<String, Object>> all = saved.get(r.opt("finalServiceUserId"));
        int size = Integer.parseInt(r.opt("pageSize").isEmpty() ? "10" : r.opt("pageSize"));
        int index = Integer.parseInt(r.opt("pageIndex").isEmpty() ? "0" : r.opt("pageIndex"));
        return Reply.ok(all == null ? new ArrayList<>() : Reply.page(all, index, size));
    }

    private static Object delete(Request r, Map<String, List<Map<String, Object>>> saved, String idKey) {
        List<Map<String, Object>> all = saved.get(r.opt("finalServiceUserId"));
        for (int i = 0; all != null && i < all.size(); i++) {
            if (all.get(i).get(idKey).equals(r.opt(idKey))) {
                all.remove(i);
                return Reply.ok("删除成功", null);
            }
        }
        return Reply.fail("记录不存在");
    }

    private static Object submit(Request r) {
        Store.User u = r.user();
        if (u == null) {
            return Reply.fail(AccountApi.NOT_LOGGED_IN);
        }
        for (String key : new String[] {"fdDetails", "fdAddress", "fdLinkman", "fdPhone"}) {
            if (r.opt(key).trim().isEmpty()) {
                return Reply.fail("请填写完整的报障信息");
            }
        }
        String contract = r.opt("fdWbContractId");
        if (!r.store.fault.contracts.containsKey(contract)) {
            return Reply.fail("未找到该设备的维保合同");
        }
        for (String id : r.opt("fileIds").split(",")) {
            if (!id.isEmpty() && !r.store.uploads.containsKey(id)) {
                return Reply.fail("图片不存在，请重新上传");
            }
        }
        Map<String, Object> fields = new LinkedHashMap<>();
        for (String key : new String[] {"fdWbContractId", "fdServiceNetworkStationId", "fdUserType", "fdCompanyName",
                "fdAddress", "fdLinkman", "fdPhone", "fdDetails", "fileIds"}) {
            fields.put(key, r.opt(key));
        }
        fields.put("contractName", r.store.fault.contracts.get(contract).get("contractName"));
        Map<String, Object> report = ReportApi.add(r.store, u, fields);
        save(r.store, r.store.fault.addresses, u.userId, "addressCollectionId", "address", r.opt("fdAddress"));
        save(r.store, r.store.fault.linkmen, u.userId, "linkmanCollectionId", "linkmanName", r.opt("fdLinkman"),
                "linkmanPhone", r.opt("fdPhone"));
        return Reply.ok("提交成功", report.get("demandId"));
    }

    /** Saves a used address or contact (keys and values) at the top of the user's list, once. */
    private static void save(Store store, Map<String, List<Map<String, Object>>> saved, String userId, String idKey, Object... kv) {
        List<Map<String, Object>> rows = saved.computeIfAbsent(userId, k -> new ArrayList<>());
        Map<String, Object> row = Reply.map(kv);
        for (Map<String, Object> old : rows) {
            if (old.entrySet().containsAll(row.entrySet())) {
                return;
            }
        }
        row.put(idKey, store.nextId(idKey));
        rows.add(0, row);
    }
}
