/*
 * A DetailBean subtype carrying one module's order fields: status, order id, a theme, and hw_
 * place, time, description and contact fields. Coordinates are doubles, but the start time and
 * duration stay strings, so any date or length arithmetic must parse them first. toString lists
 * every field and quotes the strings.
 */
package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 独居家政
 *
 */

public class ModelAidBean extends DetailBean {
    public int status;
    public String order_id;//订单id
    public String hw_title;//独居家政标题
    public String hw_place;//地点
    /**
     * Both coordinates default to 0.0 when never assigned, which looks the same as a real zero
     * position.
     */
    public double hw_latitude;//独居家政纬度
    public double hw_longitude;//独居家政经度
    public String hw_starttime;//开始时间
    public String hw_time_length;//时长
    public String hw_description;//描述
    public String hw_name;//独居人姓名
    public String hw_cellphone;//独居人电话
    public String theme;//下单时绑定在参数bundle中的主题

    @Override
    public String toString() {
        return "ModelAidBean{" +
                "status=" + status +
                ", order_id='" + order_id + '\'' +
                ", hw_title='" + hw_title + '\'' +
                ", hw_place='" + hw_place + '\'' +
                ", hw_latitude=" + hw_latitude +
                ", hw_longitude=" + hw_longitude +
                ", hw_starttime='" + hw_starttime + '\'' +
                ", hw_time_length='" + hw_time_length + '\'' +
                ", hw_description='" + hw_description + '\'' +
                ", hw_name='" + hw_name + '\'' +
                ", hw_cellphone='" + hw_cellphone + '\'' +
                ", theme='" + theme + '\'' +
                '}';
    }
}
