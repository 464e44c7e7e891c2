/*
 * Holds SignUpBean results in a body list that has a getter only.
 */
package com.elrevex.gcs.anancustom.bean.orders;

import java.util.List;

public class ListBody {
    /**
     * 返回结果集合
     */
    private List<SignUpBean> body;

    public List<SignUpBean> getBody() {
        return body;
    }
}
