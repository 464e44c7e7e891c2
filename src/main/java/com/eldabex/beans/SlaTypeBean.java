/*
 * Holds one SLA type record as text fields plus a boolean selection flag, each with a getter and
 * setter. String getters return "" in place of null while setters store values unchanged, so reads
 * never yield null. The selection flag is a plain boolean that starts false and is not tied to any
 * other field.
 */
package com.eldabex.beans;

import java.io.Serializable;

/**
 * <b>Function:</b> 服务产品SLA类型表
*/
public class SlaTypeBean implements Serializable {

	/**
	 * Fixed serialization version id; it must stay the same for serialized copies to read back,
	 * including copies nested inside a serialized ServiceProBean.
	 */
	private static final long serialVersionUID = 516840707041254691L;

	private String id;

	/**
	 * Rates and price are text; nothing here converts them to numbers or checks their format, so
	 * an empty string is returned for both unset and blank values.
	 */
	private String price_rate;

	private String update_time;

	private String type_order;

	private String opt_user_name;

	private String create_time;

	private String supply_price_rate;

	private String opt_user_id;

	private String type_name;

	private String type_memo;

	private String price;

	private String product_type;

	/**
	 * Defaults to false; isSelected and setSelected read and write it directly with no fallback
	 * logic, unlike the String fields.
	 */
	private boolean isSelected;

	/**
	 * Same null-to-empty rule as every other String getter here: an unset product_type reads as
	 * "".
	 */
	public String getProductType() {
		if (product_type == null) {
			return "";
		} else {
			return product_type;
		}
	}

	public void setProductType(String product_type) {
		this.product_type = product_type;
	}

	public String getPriceRate() {
		if (price_rate == null) {
			return "";
		} else {
			return price_rate;
		}
	}

	public void setPriceRate(String price_rate) {
		this.price_rate = price_rate;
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

	public String getTypeOrder() {
		if (type_order == null) {
			return "";
		} else {
			return type_order;
		}
	}

	public void setTypeOrder(String type_order) {
		this.type_order = type_order;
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

	public String getSupplyPriceRate() {
		if (supply_price_rate == null) {
			return "";
		} else {
			return supply_price_rate;
		}
	}

	public void setSupplyPriceRate(String supply_price_rate) {
		this.supply_price_rate = supply_price_rate;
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

	public String getTypeName() {
		if (type_name == null) {
			return "";
		} else {
			return type_name;
		}
	}

	public void setTypeName(String type_name) {
		this.type_name = type_name;
	}

	public String getTypeMemo() {
		if (type_memo == null) {
			return "";
		} else {
			return type_memo;
		}
	}

	public void setTypeMemo(String type_memo) {
		this.type_memo = type_memo;
	}

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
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

}
