// Stand-in for xUtils 2 (com.lidroid.xutils), not served on Maven Central: the parameters that
// HttpUtils.send sends, in the order they were added.
package com.lidroid.xutils.http;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RequestParams {

    private final List<Map.Entry<String, String>> bodyParams = new ArrayList<Map.Entry<String, String>>();

    public void addBodyParameter(String name, String value) {
        bodyParams.add(new AbstractMap.SimpleEntry<String, String>(name, value == null ? "" : value));
    }

    public List<Map.Entry<String, String>> getBodyParams() {
        return bodyParams;
    }
}
