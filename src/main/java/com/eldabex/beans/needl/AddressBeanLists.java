/*
 * Wraps a list of AddressBean items in the field body, which is read only through getBody.
 */
package com.eldabex.beans.needl;

import java.util.List;

public class AddressBeanLists {

	List<AddressBean> body;

	public List<AddressBean> getBody() {
		return body;
	}

}
