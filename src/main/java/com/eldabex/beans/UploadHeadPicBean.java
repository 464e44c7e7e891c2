/*
 * Wraps a NormalBean list; getData returns a new, unstored empty list when Data is unset, so
 * additions to it are lost.
 */
package com.eldabex.beans;

import java.util.ArrayList;
import java.util.List;

public class UploadHeadPicBean {

	private List<NormalBean> Data;

	public List<NormalBean> getData() {
		if (Data == null) {
			return new ArrayList<NormalBean>();
		} else {
			return Data;
		}
	}

	public void setData(List<NormalBean> data) {
		Data = data;
	}

}
