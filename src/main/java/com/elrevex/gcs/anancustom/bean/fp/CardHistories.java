/*
 * Wraps a CardHistory list in body, which getBody returns unchanged.
 */
package com.elrevex.gcs.anancustom.bean.fp;

import java.util.List;

public class CardHistories {
    List<CardHistory> body;

    public List<CardHistory> getBody() {
        return body;
    }
}
