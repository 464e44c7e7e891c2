package com.eldabex.beans.needl;

/**
 * 服务地址：与新模块的 bean.needl.AddressBean 相同
 */
public class AddressBean extends com.elrevex.gcs.anancustom.bean.needl.AddressBean {
}
