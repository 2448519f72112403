/*
 * A DetailBean subtype for a goods hand-over order. It holds a pickup place and time, a delivery
 * place and time, the sender's and receiver's names and phones, and a goods title, description and
 * declared worth, plus the theme and order id. Pickup and delivery each carry their own coordinate
 * pair. toString prints every field in declaration order, with strings quoted.
 */
package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 离职托管
 */

public class ModelShuntakeBean extends DetailBean {

    /**
     * status : 1
     * goods_title : 文件
     * goods_from_name : 姓名发货
     * goods_to_name : 收货人姓名
     * goods_description : 商品描述
     * goods_worth : 2000
     * theme : 离职托管
     * order_id : 231
     */

    public int status;
    public String goods_title;//物品标题
    /**
     * Both times are plain strings, so nothing here checks that pickup comes before delivery or
     * that either time parses.
     */
    public String get_goods_time;//取货时间
    public String location_getgoods;//取货地点
    /**
     * Longitude is declared before latitude for both locations, the reverse of the other module
     * beans, so code that copies values by position must not assume latitude comes first.
     */
    public double location_getgoods_longitude;//取货经度
    public double location_getgoods_latitude;//取货纬度
    public String location_deliver;//送货地点
    public double location_deliver_longitude;//送货经度
    public double location_deliver_latitude;//送货纬度
    public String deliver_time;//送达时间
    public String goods_from_name;//发货人
    public String goods_from_phone;//发货电话
    public String goods_to_name;//收货人
    public String goods_to_phone;//收货电话
    public String goods_description;//物品描述
    /**
     * Worth is a double, so whole amounts such as 2000 print as 2000.0 in toString.
     */
    public double goods_worth;//物品价值
    public String theme;//主题
    public String order_id;//订单id

    @Override
    public String toString() {
        return "ModelShuntakeBean{" +
                "status=" + status +
                ", goods_title='" + goods_title + '\'' +
                ", get_goods_time='" + get_goods_time + '\'' +
                ", location_getgoods='" + location_getgoods + '\'' +
                ", location_getgoods_longitude=" + location_getgoods_longitude +
                ", location_getgoods_latitude=" + location_getgoods_latitude +
                ", location_deliver='" + location_deliver + '\'' +
                ", location_deliver_longitude=" + location_deliver_longitude +
                ", location_deliver_latitude=" + location_deliver_latitude +
                ", deliver_time='" + deliver_time + '\'' +
                ", goods_from_name='" + goods_from_name + '\'' +
                ", goods_from_phone='" + goods_from_phone + '\'' +
                ", goods_to_name='" + goods_to_name + '\'' +
                ", goods_to_phone='" + goods_to_phone + '\'' +
                ", goods_description='" + goods_description + '\'' +
                ", goods_worth=" + goods_worth +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
