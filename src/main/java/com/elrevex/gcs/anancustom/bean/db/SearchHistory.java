/*
 * LitePal-mapped table of past search terms, one row per distinct text, each with the time it was
 * inserted.
 */
package com.elrevex.gcs.anancustom.bean.db;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class SearchHistory extends DataSupport{

    /**
     * unique = true makes this column unique, so the database rejects a second row with the same
     * search text.
     */
    @Column(unique = true)
    private String searchHistory;
    /**
     * Primitive long, 0 until set; its unit is whatever the caller stores.
     */
    private long insertTime;

    public String getSearchHistory() {
        return searchHistory;
    }

    public void setSearchHistory(String searchHistory) {
        this.searchHistory = searchHistory;
    }

    public long getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(long insertTime) {
        this.insertTime = insertTime;
    }
}
