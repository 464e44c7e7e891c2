package com.elrevex.gcs.anancustom.bdvoice;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 识别参数: the SDK start parameters that are set in the preferences, each read under its own name
 * and typed as the SDK wants it (a list value such as "1537,普通话" gives its part before the comma).
 * "accept-audio-volume" is false unless set.
 */
public class CommonRecogParams {

    private final List<String> stringParams = new ArrayList<>();
    private final List<String> intParams = new ArrayList<>();
    private final List<String> boolParams = new ArrayList<>();

    public CommonRecogParams() {
        stringParams.add("infile");
        stringParams.add("outfile");
        intParams.add("pid");
        intParams.add("vad.endpoint-timeout");
        boolParams.add("accept-audio-volume");
        boolParams.add("accept-audio-data");
    }

    public Map<String, Object> fetch(SharedPreferences sp) {
        Map<String, Object> map = new HashMap<>();
        map.put("accept-audio-volume", false);
        for (String name : stringParams) {
            if (sp.contains(name)) {
                map.put(name, sp.getString(name, "").replaceAll(",.*", "").trim());
            }
        }
        for (String name : intParams) {
            if (sp.contains(name)) {
                map.put(name, Integer.parseInt(sp.getString(name, "").replaceAll(",.*", "").trim()));
            }
        }
        for (String name : boolParams) {
            if (sp.contains(name)) {
                map.put(name, sp.getBoolean(name, false));
            }
        }
        return map;
    }
}
