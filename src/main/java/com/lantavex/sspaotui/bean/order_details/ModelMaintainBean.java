/*
 * A DetailBean subtype with rp_ fields: an int type code, service time and place as text, a
 * coordinate pair, a description, a name and phone, a theme and the order id. toString prints
 * every field in declaration order, with strings quoted.
 */
package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 --  家电维修
 *
 */

public class ModelMaintainBean extends DetailBean {

    /**
     * status : 1
     * rp_type : 2
     * rp_description : 来修无忧系统，确认一下是否把描述信息填写正确！
     * theme : 家电维修
     * order_id : 224
     */

    public int status;
    /**
     * The rp_type values carry no meaning inside this class.
     */
    public int rp_type;//服务类型
    public String rp_time;//服务时间
    public String rp_place;//地点
    /**
     * An unset latitude or longitude reads 0.0.
     */
    public double rp_latitude;//纬度
    public double rp_longitude;//经度
    public String rp_description;//描述
    public String rp_name;//姓名
    public String rp_phone;//手机号码
    public String theme;//主题
    public String order_id;//订单id

    @Override
    public String toString() {
        return "ModelMaintainBean{" +
                "status=" + status +
                ", rp_type=" + rp_type +
                ", rp_time='" + rp_time + '\'' +
                ", rp_place='" + rp_place + '\'' +
                ", rp_latitude=" + rp_latitude +
                ", rp_longitude=" + rp_longitude +
                ", rp_description='" + rp_description + '\'' +
                ", rp_name='" + rp_name + '\'' +
                ", rp_phone='" + rp_phone + '\'' +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
