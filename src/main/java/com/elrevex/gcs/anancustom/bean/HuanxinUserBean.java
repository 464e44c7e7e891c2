package com.elrevex.gcs.anancustom.bean;

import com.elrevex.gcs.anancustom.bean.orders.Engineer;

/**
 * 分配到的客服（userId、headPortrait、appellation 同工程师）
 */
public class HuanxinUserBean extends Engineer {
}
