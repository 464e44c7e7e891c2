/*
 * Holds one service product record as text fields, an attached SlaTypeBean and an int count, each
 * with a getter and setter. Every String getter turns null into an empty string, so callers read
 * "" both for unset and for empty values and never need a null check. getSlaTypeBean does the same
 * by handing back a new empty SlaTypeBean. Setters store their argument as given, including null,
 * so the substitution happens only on read. No field depends on another and no call order is
 * required.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 * <b>Function:</b> 服务意向产品明细
*/
public class ServiceProBean implements Serializable {

	/**
	 * Fixed version id for Java serialization; changing it makes instances serialized before the
	 * change fail to deserialize with an InvalidClassException.
	 */
	private static final long serialVersionUID = 516840708041254691L;

	/**
	 * Every text field starts as null and keeps exactly what its setter was given; only the
	 * getters hide null.
	 */
	private String id;

	private String service_name;

	private String service_memo;

	private String pic_path;

	private String service_mode;

	private String pic_order;

	private String pic_path_s;

	private String logo_flag;

	private String service_time;

	private String service_order;

	private String wp_service_product_id;

	/**
	 * Fields with an _1 suffix are stored apart from the same-named fields without it; the getters
	 * and setters ending in 1 touch only the suffixed ones, so setting one never changes the
	 * other.
	 */
	private String id_1;

	private String main_flag;

	private String wp_service_category_id;

	private String create_time;

	private String update_time;

	private String opt_user_id;

	private String opt_user_name;

	/**
	 * Prices are kept as text; nothing here parses, rounds or checks them, so any numeric handling
	 * and format rules belong to the caller.
	 */
	private String supply_price;

	private String current_price;

	private String price;

	/**
	 * Serialized together with this bean, which works because SlaTypeBean also implements
	 * Serializable; a null here is written as null, not as an empty bean.
	 */
	private SlaTypeBean slaTypeBean;

	private String opt_user_id_1;

	private String opt_user_name_1;

	private String create_time_1;

	private String update_time_1;

	/**
	 * Starts at 1 rather than Java's default 0, so a freshly built bean counts as one unit until
	 * setProduct_count changes it; as an int it is never null and has no fallback.
	 */
	private int product_count = 1;

	/**
	 * Example: with no setter call, or after setPicPathS(null), this returns ""; after
	 * setPicPathS("a.png") it returns "a.png". The other String getters follow the same rule.
	 */
	public String getPicPathS() {
		if (pic_path_s == null) {
			return "";
		} else {
			return pic_path_s;
		}
	}

	public void setPicPathS(String pic_path_s) {
		this.pic_path_s = pic_path_s;
	}

	public String getUpdateTime() {
		if (update_time == null) {
			return "";
		} else {
			return update_time;
		}
	}

	public void setUpdateTime(String update_time) {
		this.update_time = update_time;
	}

	public String getServiceOrder() {
		if (service_order == null) {
			return "";
		} else {
			return service_order;
		}
	}

	public void setServiceOrder(String service_order) {
		this.service_order = service_order;
	}

	public String getOptUserName() {
		if (opt_user_name == null) {
			return "";
		} else {
			return opt_user_name;
		}
	}

	public void setOptUserName(String opt_user_name) {
		this.opt_user_name = opt_user_name;
	}

	public String getOptUserId1() {
		if (opt_user_id_1 == null) {
			return "";
		} else {
			return opt_user_id_1;
		}
	}

	public void setOptUserId1(String opt_user_id_1) {
		this.opt_user_id_1 = opt_user_id_1;
	}

	public String getSupplyPrice() {
		if (supply_price == null) {
			return "";
		} else {
			return supply_price;
		}
	}

	public void setSupplyPrice(String supply_price) {
		this.supply_price = supply_price;
	}

	public String getCreateTime() {
		if (create_time == null) {
			return "";
		} else {
			return create_time;
		}
	}

	public void setCreateTime(String create_time) {
		this.create_time = create_time;
	}

	public String getMainFlag() {
		if (main_flag == null) {
			return "";
		} else {
			return main_flag;
		}
	}

	public void setMainFlag(String main_flag) {
		this.main_flag = main_flag;
	}

	public String getWpServiceCategoryId() {
		if (wp_service_category_id == null) {
			return "";
		} else {
			return wp_service_category_id;
		}
	}

	public void setWpServiceCategoryId(String wp_service_category_id) {
		this.wp_service_category_id = wp_service_category_id;
	}

	public String getCurrentPrice() {
		if (current_price == null) {
			return "";
		} else {
			return current_price;
		}
	}

	public void setCurrentPrice(String current_price) {
		this.current_price = current_price;
	}

	public String getOptUserId() {
		if (opt_user_id == null) {
			return "";
		} else {
			return opt_user_id;
		}
	}

	public void setOptUserId(String opt_user_id) {
		this.opt_user_id = opt_user_id;
	}

	public String getLogoFlag() {
		if (logo_flag == null) {
			return "";
		} else {
			return logo_flag;
		}
	}

	public void setLogoFlag(String logo_flag) {
		this.logo_flag = logo_flag;
	}

	public String getPicPath() {
		if (pic_path == null) {
			return "";
		} else {
			return pic_path;
		}
	}

	public void setPicPath(String pic_path) {
		this.pic_path = pic_path;
	}

	public String getServiceTime() {
		if (service_time == null) {
			return "";
		} else {
			return service_time;
		}
	}

	public void setServiceTime(String service_time) {
		this.service_time = service_time;
	}

	public String getWpServiceProductId() {
		if (wp_service_product_id == null) {
			return "";
		} else {
			return wp_service_product_id;
		}
	}

	public void setWpServiceProductId(String wp_service_product_id) {
		this.wp_service_product_id = wp_service_product_id;
	}

	public String getServiceName() {
		if (service_name == null) {
			return "";
		} else {
			return service_name;
		}
	}

	public void setServiceName(String service_name) {
		this.service_name = service_name;
	}

	public String getServiceMode() {
		if (service_mode == null) {
			return "";
		} else {
			return service_mode;
		}
	}

	public void setServiceMode(String service_mode) {
		this.service_mode = service_mode;
	}

	public String getServiceMemo() {
		if (service_memo == null) {
			return "";
		} else {
			return service_memo;
		}
	}

	public void setServiceMemo(String service_memo) {
		this.service_memo = service_memo;
	}

	public String getOptUserName1() {
		if (opt_user_name_1 == null) {
			return "";
		} else {
			return opt_user_name_1;
		}
	}

	public void setOptUserName1(String opt_user_name_1) {
		this.opt_user_name_1 = opt_user_name_1;
	}

	public String getId() {
		if (id == null) {
			return "";
		} else {
			return id;
		}
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUpdateTime1() {
		if (update_time_1 == null) {
			return "";
		} else {
			return update_time_1;
		}
	}

	public void setUpdateTime1(String update_time_1) {
		this.update_time_1 = update_time_1;
	}

	public String getId1() {
		if (id_1 == null) {
			return "";
		} else {
			return id_1;
		}
	}

	public void setId1(String id_1) {
		this.id_1 = id_1;
	}

	public String getPicOrder() {
		if (pic_order == null) {
			return "";
		} else {
			return pic_order;
		}
	}

	public void setPicOrder(String pic_order) {
		this.pic_order = pic_order;
	}

	public String getCreateTime1() {
		if (create_time_1 == null) {
			return "";
		} else {
			return create_time_1;
		}
	}

	public void setCreateTime1(String create_time_1) {
		this.create_time_1 = create_time_1;
	}

	public String getPrice() {
		if (price == null) {
			return "";
		} else {
			return price;
		}
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * When no SLA type is set, a new empty SlaTypeBean is built on every call and not stored, so
	 * two calls return different objects and edits to the returned one are lost; call
	 * setSlaTypeBean to keep changes.
	 */
	public SlaTypeBean getSlaTypeBean() {
		if (slaTypeBean == null) {
			return new SlaTypeBean();
		} else {
			return slaTypeBean;
		}
	}

	/**
	 * Passing null clears the stored bean, after which getSlaTypeBean goes back to returning fresh
	 * empty instances.
	 */
	public void setSlaTypeBean(SlaTypeBean slaTypeBean) {
		this.slaTypeBean = slaTypeBean;
	}

	public int getProduct_count() {
		return product_count;
	}

	/**
	 * No range check: zero or negative counts are stored as given.
	 */
	public void setProduct_count(int product_count) {
		this.product_count = product_count;
	}

}
