/*
 * Holds one review type record as eight string fields. Each getter returns "" in place of null,
 * and each setter stores its argument unchanged. Nothing validates the product type, name or sort
 * value, and no field is derived from another.
 */
package com.eldabex.beans;

public class ReviewTypeBean {
	private String id;
	private String product_type; // 产品类型
	private String type_name; // 名称
	/**
	 * The sort key is text, so comparing it as strings puts "10" before "2". Numeric ordering
	 * needs parsing, which fails on the "" returned when the key is unset.
	 */
	private String type_order; // 排序
	private String create_time; // 创建时间
	private String update_time; // 修改时间
	private String opt_user_id; // 操作人员
	private String opt_user_name; // 操作人员姓名

	/**
	 * Any product type string is accepted. The bean does not check it against the product types
	 * used elsewhere.
	 */
	public String getProductType() {
		if (product_type == null) {
			return "";
		}
		return product_type;
	}

	public void setProductType(String productType) {
		this.product_type = productType;
	}

	public String getUpdateTime() {
		if (update_time == null) {
			return "";
		}
		return update_time;
	}

	public void setUpdateTime(String updateTime) {
		this.update_time = updateTime;
	}

	public String getTypeOrder() {
		if (type_order == null) {
			return "";
		}
		return type_order;
	}

	public void setTypeOrder(String typeOrder) {
		this.type_order = typeOrder;
	}

	public String getOptUserName() {
		if (opt_user_name == null) {
			return "";
		}
		return opt_user_name;
	}

	public void setOptUserName(String optUserName) {
		this.opt_user_name = optUserName;
	}

	public String getCreateTime() {
		if (create_time == null) {
			return "";
		}
		return create_time;
	}

	public void setCreateTime(String createTime) {
		this.create_time = createTime;
	}

	public String getOptUserId() {
		if (opt_user_id == null) {
			return "";
		}
		return opt_user_id;
	}

	public void setOptUserId(String optUserId) {
		this.opt_user_id = optUserId;
	}

	public String getId() {
		if (id == null) {
			return "";
		}
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTypeName() {
		if (type_name == null) {
			return "";
		}
		return type_name;
	}

	public void setTypeName(String typeName) {
		this.type_name = typeName;
	}
}
