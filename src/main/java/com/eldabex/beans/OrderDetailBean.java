/*
 * Holds one order's detail as plain strings, filled through setters and read back through getters
 * with no checks between them. The seven order fields (product, package, serial number, service,
 * id, SLA, status) read back as "" while unset or set to null. result and Message have no such
 * guard, so their getters can return null.
 */
package com.eldabex.beans;

public class OrderDetailBean
{
	/**
	 * Read through getMessage and written through setMessage even though the field is capitalised;
	 * the getter can return null.
	 */
	private String Message;//返回的信息
	private String result;//返回的结果
	private String pro_name;//产品名称
	private String order_status;//订单状态
	private String id;//订单id
	private String sla_name;//SLA名称
	private String service_name;//服务名称
	private String order_no;//订单流水号
	private String package_name;//产品包名称
	public String getProName()
	{
		// Turning null into "" gives callers a non-null value to concatenate or compare; the other
		// guarded getters below follow the same rule.
		if( this.pro_name == null )
		{
			return "";
		}
		return this.pro_name;
	}
	public void setProName( String pro_name )
	{
		this.pro_name = pro_name;
	}
	public String getPackageName()
	{
		if( this.package_name == null )
		{
			return "";
		}
		return this.package_name;
	}
	public void setPackageName( String package_name )
	{
		this.package_name = package_name;
	}
	public String getOrderNo()
	{
		if( this.order_no == null )
		{
			return "";
		}
		return this.order_no;
	}
	public void setOrderNo( String order_no )
	{
		this.order_no = order_no;
	}
	public String getServiceName()
	{
		if( this.service_name == null )
		{
			return "";
		}
		return this.service_name;
	}
	public void setServiceName( String service_name )
	{
		this.service_name = service_name;
	}
	public String getId()
	{
		if( this.id == null )
		{
			return "";
		}
		return this.id;
	}
	public void setId( String id )
	{
		this.id = id;
	}
	public String getSlaName()
	{
		if( this.sla_name == null )
		{
			return "";
		}
		return this.sla_name;
	}
	public void setSlaName( String sla_name )
	{
		this.sla_name = sla_name;
	}
	public String getOrderStatus()
	{
		if( this.order_status == null )
		{
			return "";
		}
		return this.order_status;
	}
	public void setOrderStatus( String order_status )
	{
		this.order_status = order_status;
	}
	/**
	 * Unlike the getters above, this returns the field as stored, so it is null until setResult is
	 * given a value.
	 */
	public String getResult()
	{
		return this.result;
	}
	public void setResult( String result )
	{
		this.result = result;
	}
	public String getMessage()
	{
		// Same as getResult: no null-to-"" conversion, so callers must check for null themselves.
		return this.Message;
	}
	public void setMessage( String message )
	{
		this.Message = message;
	}
}
