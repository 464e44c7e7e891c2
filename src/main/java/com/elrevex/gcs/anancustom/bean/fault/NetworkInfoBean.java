/*
 * Reply for a service outlet lookup. result and message sit at the top level, and body is a nested
 * object with the outlet's company name and address.
 */
package com.elrevex.gcs.anancustom.bean.fault;

/**
 * 服务网点信息.
 */
public class NetworkInfoBean {

    private String result;
    private String message;
    private BodyBean body;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BodyBean getBody() {
        return body;
    }

    public void setBody(BodyBean body) {
        this.body = body;
    }

    /**
     * Static, so a JSON parser can build it without a NetworkInfoBean instance. body stays null
     * when the reply has none.
     */
    public static class BodyBean {

        private String fdCompanyName;
        private String fdAddress;

        public String getFdCompanyName() {
            return fdCompanyName;
        }

        public void setFdCompanyName(String fdCompanyName) {
            this.fdCompanyName = fdCompanyName;
        }

        public String getFdAddress() {
            return fdAddress;
        }

        public void setFdAddress(String fdAddress) {
            this.fdAddress = fdAddress;
        }
    }
}
