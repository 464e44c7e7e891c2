package com.eldabex.beans;

/*快递进度JavaBean：与物流信息的一条记录相同*/
public class ExpressProgressBean extends WuliuInfoBean {
}
