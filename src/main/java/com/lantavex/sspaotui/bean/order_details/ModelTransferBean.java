/*
 * A DetailBean subtype with st_ fields: a start place and a destination place, each with a
 * latitude and longitude, plus a contact name, phone, time, description, theme and order id.
 * toString prints every field in declaration order, with strings quoted.
 */
package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 房屋租售
 *
 */

public class ModelTransferBean extends DetailBean {

    public int status;
    public String st_place;//开始地点
    public double st_latitude;//开始纬度
    public double st_longitude;//开始经度
    public String st_username;//姓名
    public String st_phone;//电话
    public String st_time;//时间
    public String st_description;//描述
    /**
     * The destination coordinates come before st_destplace, unlike the start group, which lists
     * the place name first; toString follows the same order.
     */
    public double st_destlatitude;//终点纬度
    public double st_destlongitude;//终点经度
    public String st_destplace;//终点地点
    public String theme;//主题
    public String order_id;//订单号
    @Override
    public String toString() {
        return "ModelTransferBean{" +
                "status=" + status +
                ", st_place='" + st_place + '\'' +
                ", st_latitude=" + st_latitude +
                ", st_longitude=" + st_longitude +
                ", st_username='" + st_username + '\'' +
                ", st_phone='" + st_phone + '\'' +
                ", st_time='" + st_time + '\'' +
                ", st_description='" + st_description + '\'' +
                ", st_destlatitude=" + st_destlatitude +
                ", st_destlongitude=" + st_destlongitude +
                ", st_destplace='" + st_destplace + '\'' +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
