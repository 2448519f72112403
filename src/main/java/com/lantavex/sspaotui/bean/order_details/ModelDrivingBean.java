/*
 * A DetailBean subtype for a driving order: a start place and a destination, each with its own
 * latitude and longitude pair, plus a pickup time, a plate number, contact details, a theme and
 * the order id. Because it extends DetailBean, an instance can be stored in
 * OrderDetailsBean.detail. toString prints every field in declaration order, with strings quoted.
 */
package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 代驾
 *
 */

public class ModelDrivingBean extends DetailBean {
    /**
     * status : 状态
     * startplace : 出发地点
     * start_latitude : 出发纬度
     * start_longitude : 出发经度
     * destplace : 目的地址
     * dest_latitude : 目的纬度
     * dest_longitude : 目的经度
     * drive_time : 取车时间
     * car_number : 车牌号码
     * cellphone : 手机号码
     * description : 备注信息
     * contact_name : 联系人
     * theme : 代驾
     * order_id : 订单号
     */

    public int status;
    public String startplace;
    /**
     * The start_ and dest_ pairs are independent, and any pair left unassigned reads 0.0.
     */
    public double start_latitude;
    public double start_longitude;
    public String destplace;
    public double dest_latitude;
    public double dest_longitude;
    /**
     * drive_time is kept as text, so no time format is checked here.
     */
    public String drive_time;
    public String car_number;
    public String cellphone;
    public String description;
    public String contact_name;
    public String theme;
    /**
     * order_id is a String here, while OrderDetailsBean.id is an int, so matching the two needs a
     * conversion.
     */
    public String order_id;

    @Override
    public String toString() {
        return "ModelDrivingBean{" +
                "status=" + status +
                ", startplace='" + startplace + '\'' +
                ", start_latitude=" + start_latitude +
                ", start_longitude=" + start_longitude +
                ", destplace='" + destplace + '\'' +
                ", dest_latitude=" + dest_latitude +
                ", dest_longitude=" + dest_longitude +
                ", drive_time='" + drive_time + '\'' +
                ", car_number='" + car_number + '\'' +
                ", cellphone='" + cellphone + '\'' +
                ", description='" + description + '\'' +
                ", contact_name='" + contact_name + '\'' +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
