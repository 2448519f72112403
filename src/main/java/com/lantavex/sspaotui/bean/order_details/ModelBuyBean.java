package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 定制帮买
 *
 */

public class ModelBuyBean extends DetailBean {
    /**
     * status : 1
     * goods_name : 戒指
     * goods_requirement : 贼大贼大的
     * goods_price  商品价格 per
     * goods_latest_time  货品最晚时间 per
     * recipient_name  收货人 per
     * recipient_phone  收货人手机号 per
     * theme : 定制帮买
     * order_id : 321
     */

    public int status;
    public String goods_name;//买的物品
    public String goods_requirement;//要求 per
    /**
     * goods_price and goods_worth are separate doubles. Binary floating point makes 0.1 + 0.2 come
     * out as 0.30000000000000004, so round money before showing it.
     */
    public double goods_price;//商品价格 per
    public String goods_latest_time;//货品最晚时间 per
    public String recipient_name;//收货人 per
    public String recipient_phone;//收货人手机号 per
    public String buy_store;//购买的商家
    public String destplace;//收货地址
    public String goods_description;//补充描述
    /**
     * Destination coordinates read 0.0 until set, which is also a real position.
     */
    public double dest_latitude;//收货纬度
    public double dest_longitude;//收货经度
    public String theme;//下单时绑定在参数bundle中的主题
    public double goods_worth;
    /**
     * order_id is text here, while OrderTimeIteamBean keeps it as an int.
     */
    public String order_id;

    @Override
    public String toString() {
        return "ModelBuyBean{" +
                "status=" + status +
                ", goods_name='" + goods_name + '\'' +
                ", goods_requirement='" + goods_requirement + '\'' +
                ", goods_price=" + goods_price +
                ", goods_latest_time='" + goods_latest_time + '\'' +
                ", recipient_name='" + recipient_name + '\'' +
                ", recipient_phone='" + recipient_phone + '\'' +
                ", buy_store='" + buy_store + '\'' +
                ", destplace='" + destplace + '\'' +
                ", goods_description='" + goods_description + '\'' +
                ", dest_latitude=" + dest_latitude +
                ", dest_longitude=" + dest_longitude +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
