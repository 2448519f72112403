package com.lantavex.sspaotui.bean.order_details;

import java.io.Serializable;

/**
 * 订单详细信息父类
 *
 */

public class DetailBean implements Serializable {

}
