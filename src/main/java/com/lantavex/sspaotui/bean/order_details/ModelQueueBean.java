package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 排队服务
 *
 */

public class ModelQueueBean extends DetailBean {

    /**
     * status : 状态码
     * theme : 模块的类型，现在有：独居家政、定制帮买、排队服务、离职托管、兼职招聘、代驾、水管维护、房屋租售、 家电维修、家务预约
     * order_id : 订单ID
     * queue_type : 排队类型
     * queue_time : 排队时间
     * queue_phone : 联系人
     * queue_place : 地点
     * queue_latitude : 纬度
     * queue_longitude : 经纬度
     * queue_description : 描述
     * queue_username : 用户名
     */

    public int status;
    /**
     * theme and order_id come before the module fields in this class, and toString follows the
     * same order.
     */
    public String theme;//模块的类型，现在有：独居家政、定制帮买、排队服务、离职托管、兼职招聘、代驾、水管维护、房屋租售、 家电维修、家务预约
    public String order_id;//订单ID
    /**
     * queue_type is an integer code. An unset instance reads 0.
     */
    public int queue_type;//排队类型
    /**
     * queue_time is text and needs parsing before comparing times.
     */
    public String queue_time;//排队时间
    public String queue_phone;//排队人联系电话
    public String queue_place;//排队地点
    /**
     * Holds latitude only; longitude is the next field.
     */
    public double queue_latitude;//排队地点经纬度
    public double queue_longitude;
    public String queue_description;//排队描述
    public String queue_username;//排队名字

    @Override
    public String toString() {
        return "ModelQueueBean{" +
                "status=" + status +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                ", queue_type=" + queue_type +
                ", queue_time='" + queue_time + '\'' +
                ", queue_phone='" + queue_phone + '\'' +
                ", queue_place='" + queue_place + '\'' +
                ", queue_latitude=" + queue_latitude +
                ", queue_longitude=" + queue_longitude +
                ", queue_description='" + queue_description + '\'' +
                ", queue_username='" + queue_username + '\'' +
                '}';
    }
}
