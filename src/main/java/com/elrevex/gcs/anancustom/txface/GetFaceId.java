/*
 * Groups the parameters of a faceId request as public mutable string fields in a static nested
 * holder, with no logic of its own.
 */
package com.elrevex.gcs.anancustom.txface;

/**
 * 获取faceId的请求参数.
 */
public class GetFaceId {

    public static class GetFaceIdParam {
        public String orderNo;
        public String webankAppId;
        public String version;
        public String userId;
        public String sign;
        public String name;
        public String idNo;
    }
}
