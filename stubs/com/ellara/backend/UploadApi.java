// Part of the backend stand-in (BackendServer): the app's Qiniu upload token and Qiniu's form
// upload (the com.qiniu.android stand-in posts there), so photos the app uploads are kept.
package com.ellara.backend;

import java.util.Arrays;

final class UploadApi {

    private UploadApi() {
    }

    static void routes() {
        // GlobalURL.QINIU_TOKEN: the body is the upload token.
        BackendServer.route("GET", "/server/picture/token", r -> {
            if (r.user() == null) {
                return Reply.fail(AccountApi.NOT_LOGGED_IN);
            }
            String token = r.store.randomToken();
            r.store.uploadTokens.add(token);
            return Reply.ok(token);
        });
        // Qiniu's form upload: multipart token, key (optional) and file; answers key and hash.
        BackendServer.route("POST", "/", UploadApi::upload);
    }

    private static Object upload(Request r) {
        Request.Upload file = r.files.get("file");
        if (!r.store.uploadTokens.contains(r.opt("token"))) {
            return Reply.map("error", "bad token");
        }
        if (file == null || file.data.length == 0) {
            return Reply.map("error", "file is empty");
        }
        String key = r.opt("key").isEmpty() ? r.store.randomToken() : r.opt("key");
        r.store.uploads.put(key, file);
        return Reply.map("key", key, "hash", Integer.toHexString(Arrays.hashCode(file.data)));
    }
}
