package com.elrevex.gcs.anancustom.bdvoice;

import java.util.HashMap;
import java.util.Map;

/**
 * 离线命令词参数: offline-first decoding with the grammar file shipped in the assets.
 */
public class OfflineRecogParams {

    public static Map<String, Object> fetchOfflineParams() {
        Map<String, Object> map = new HashMap<>();
        map.put("decoder", 2);
        map.put("grammar", "assets:///baidu_speech_grammar.bsg");
        return map;
    }
}
