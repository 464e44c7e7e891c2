package com.eldabex.beans;

/*品牌列表（GETBRAND）的一项：就是品牌信息，选中后作为 BrandInfoItemBean 返回*/
public class BrandInfoItemAllBean extends BrandInfoItemBean {
}
