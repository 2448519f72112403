/*
 * A DetailBean subtype with hk_ fields: an int type code, time and place as text with a latitude
 * and longitude pair, a description, a preference, a contact name and phone, a theme and the order
 * id. toString prints every field, with strings quoted.
 */
package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 家务预约
 *
 */

public class ModelHmakingBean extends DetailBean {

    public int status;
    /**
     * hk_type is a bare int, and this class does not define what its values mean.
     */
    public int hk_type;//服务类型
    public String hk_time;//服务时间
    public String hk_place;//地点
    public double hk_latitude;//纬度
    public double hk_longitude;//经度
    public String hk_description;//描述
    public String hk_personalized;//服务偏好
    public String hk_phone;//电话
    public String hk_username;//名字
    public String theme;//下单时绑定在参数bundle中的主题
    public String order_id;

    @Override
    public String toString() {
        return "ModelHmakingBean{" +
                "status=" + status +
                ", hk_type=" + hk_type +
                ", hk_time='" + hk_time + '\'' +
                ", hk_place='" + hk_place + '\'' +
                ", hk_latitude=" + hk_latitude +
                ", hk_longitude=" + hk_longitude +
                ", hk_description='" + hk_description + '\'' +
                ", hk_personalized='" + hk_personalized + '\'' +
                ", hk_phone='" + hk_phone + '\'' +
                ", hk_username='" + hk_username + '\'' +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
