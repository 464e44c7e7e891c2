package com.elrevex.gcs.anancustom.bean.minel;

import com.elrevex.gcs.anancustom.bean.orders.Engineer;
import java.util.List;

/**
 * 我收藏的工程师.
 */
public class CollectgcsBean {

    private List<BodyBean> body;

    public List<BodyBean> getBody() {
        return body;
    }

    /**
     * One collected engineer: the engineer's fields plus how often he was collected.
     */
    public static class BodyBean extends Engineer {

        private String collectNum;

        public String getCollectNum() {
            return collectNum;
        }
    }
}
