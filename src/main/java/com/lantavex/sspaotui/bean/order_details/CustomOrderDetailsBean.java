package com.lantavex.sspaotui.bean.order_details;

import java.io.Serializable;

public class CustomOrderDetailsBean implements Serializable {

    /**
     * A fixed UID keeps copies serialized earlier readable. Changing it makes them fail to
     * deserialize.
     */
    private static final long serialVersionUID = -4632075268769150078L;
    public int id;
    public int status;//0：待派单 1: 待接单 2: 去取货 (正在前往商家) 3: 去送货( 服务者已取货 ) 4: 已完成 5: 已取消 6: 已删除 7: 去投保 8: 去投保( 服务者已提交报案) 9: 待支付 10: 待评价 11：超过30分钟无服务的订单
}
