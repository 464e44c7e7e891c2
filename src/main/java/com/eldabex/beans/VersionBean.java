/*
 * Holds an app version string and a download URL, each read back as "" when unset, so callers can
 * compare or display them without null checks.
 */
package com.eldabex.beans;

/**
 * Function:获取版本bean
 */
public class VersionBean {

	private String app_version;

	private String download_url;

	public String getApp_version() {
		if (app_version == null) {
			return "";
		} else {
			return app_version;
		}
	}

	public void setApp_version(String app_version) {
		this.app_version = app_version;
	}

	public String getDownload_url() {
		if (download_url == null) {
			return "";
		} else {
			return download_url;
		}
	}

	public void setDownload_url(String download_url) {
		this.download_url = download_url;
	}

}
