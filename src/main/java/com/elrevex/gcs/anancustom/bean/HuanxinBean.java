/*
 * Holds the result flag and the list of assigned agents; body stays null unless the parsed reply
 * fills it.
 */
package com.elrevex.gcs.anancustom.bean;

import java.util.List;

/**
 * 分配客服接口的返回
 */
public class HuanxinBean {
    private String result;
    private List<HuanxinUserBean> body;

    public String getResult() {
        return result;
    }

    public List<HuanxinUserBean> getBody() {
        return body;
    }
}
