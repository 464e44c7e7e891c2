// Part of the backend stand-in (BackendServer): the app's Qiniu upload token and Qiniu's form
// upload (the com.qiniu.android stand-in posts there), so photos the app uploads are kept; the
// download address of a kept photo, and the photo itself at that address.
package com.ellara.backend;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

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
        // GlobalURL.QINIUURL: hash is a kept photo's key; the body is its address.
        BackendServer.route("GET", "/server/picture/downloadUrl", r -> r.store.uploads.containsKey(r.opt("hash"))
                ? Reply.ok("http://" + r.header("Host") + "/" + r.opt("hash")) : Reply.fail("图片不存在"));
        // Any other GET: the kept photo or published picture whose key is the path.
        BackendServer.route("GET", "/*", r -> {
            Request.Upload file = r.store.uploads.get(r.path.substring(1));
            byte[] data = file != null ? file.data : r.store.pictures.get(r.path.substring(1));
            if (data == null) {
                throw new FileNotFoundException(r.path);
            }
            return data;
        });
    }

    /** Publishes a picture of the platform (a plain block of one colour) under key. */
    static void publish(Store store, String key, int rgb) {
        BufferedImage image = new BufferedImage(64, 32, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < image.getHeight(); y++) {
            for (int x = 0; x < image.getWidth(); x++) {
                image.setRGB(x, y, rgb);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        store.pictures.put(key, png.toByteArray());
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
