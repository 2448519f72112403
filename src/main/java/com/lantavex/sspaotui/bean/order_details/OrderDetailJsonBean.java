package com.lantavex.sspaotui.bean.order_details;

/**
 * Top-level order detail result holding a boolean status, a message and the OrderDetailsBean
 * payload, which toString prints nested.
 */
public class OrderDetailJsonBean {

    public boolean status;
    public String msg;
    public OrderDetailsBean data;

    @Override
    public String toString() {
        return "OrderDetailJsonBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                '}';
    }
}
