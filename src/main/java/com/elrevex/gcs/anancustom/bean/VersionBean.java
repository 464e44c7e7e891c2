/*
 * Holds both versions as strings. Callers compare them with the installed version themselves.
 */
package com.elrevex.gcs.anancustom.bean;

/**
 * 版本检查：最新版本和最低可用版本
 */
public class VersionBean {
    private String lastVersion;
    private String limitVersion;

    public String getLastVersion() {
        return lastVersion;
    }

    public String getLimitVersion() {
        return limitVersion;
    }
}
