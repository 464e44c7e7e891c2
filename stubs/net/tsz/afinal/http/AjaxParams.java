// Stand-in for afinal (net.tsz.afinal), not served on Maven Central: the parameters of a
// FinalHttp post. Strings alone go as a form; with a stream among them, as multipart/form-data.
package net.tsz.afinal.http;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okio.BufferedSink;
import okio.Okio;

public class AjaxParams {

    private final Map<String, String> urlParams = new LinkedHashMap<String, String>();
    private final Map<String, InputStream> fileParams = new LinkedHashMap<String, InputStream>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            urlParams.put(key, value);
        }
    }

    public void put(String key, InputStream stream) {
        if (key != null && stream != null) {
            fileParams.put(key, stream);
        }
    }

    /** The streams are read while the request is sent. */
    public RequestBody getEntity() {
        // In this stub, getEntity hands back an okhttp3 RequestBody, where afinal builds an Apache
        // HttpClient entity. With no streams, the strings go out as a url-encoded form.
        if (fileParams.isEmpty()) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> p : urlParams.entrySet()) {
                form.add(p.getKey(), p.getValue());
            }
            return form.build();
        }
        MultipartBody.Builder multipart = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> p : urlParams.entrySet()) {
            multipart.addFormDataPart(p.getKey(), p.getValue());
        }
        for (Map.Entry<String, InputStream> f : fileParams.entrySet()) {
            multipart.addFormDataPart(f.getKey(), "nofilename", streamBody(f.getValue()));
        }
        return multipart.build();
    }

    private static RequestBody streamBody(final InputStream in) {
        return new RequestBody() {
            @Override
            public MediaType contentType() {
                return MediaType.parse("application/octet-stream");
            }

            @Override
            public void writeTo(BufferedSink sink) throws IOException {
                sink.writeAll(Okio.source(in));
            }
        };
    }
}
