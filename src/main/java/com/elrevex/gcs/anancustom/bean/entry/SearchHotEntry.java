/*
 * Wraps a single list of strings under body, exposed read-only.
 */
package com.elrevex.gcs.anancustom.bean.entry;

import java.util.List;

public class SearchHotEntry {

    private List<String> body;

    public List<String> getBody() {
        return body;
    }
}
