package com.lantavex.sspaotui.bean.order_details;

//订单处理过程显示子项
public class OrderTimeIteamBean {
    //订单ID
    public int order_id;
    //订单状态
    public int order_status;
    //描述
    public String description;
    //操作人用户ID
    public int user_id;
    //操作时间
    public String operate_at;
}
