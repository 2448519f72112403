package com.lantavex.sspaotui.bean.order_details;

/**
 * 模块 -- 兼职招聘
 *
 */

public class ModelPartimeBean extends DetailBean {
    /**
     * status : 状态码
     * ptj_type : 2
     * ptj_starttime : 开始时间
     * ptj_time_length : 时间长度
     * ptj_place : 地点
     * ptj_latitude : 地点纬度
     * ptj_longitude : 地点经度
     * ptj_description : 描述信息
     * ptj_name : 姓名
     * ptj_phone : 手机号码
     * theme : 兼职招聘
     * order_id : 订单ID
     */

    public int status;
    /**
     * ptj_type is an integer code, such as 2 in the sample. An unset instance reads 0.
     */
    public int ptj_type;//服务类型
    public String ptj_starttime;//开始时间
    /**
     * Start time and duration are both text, so working out an end time needs parsing each.
     */
    public String ptj_time_length;//时长
    public String ptj_place;//地点
    /**
     * Coordinates read 0.0 until set, which is also a valid position.
     */
    public double ptj_latitude;//纬度
    public double ptj_longitude;//经度
    public String ptj_description;//描述
    public String ptj_name;//雇佣人姓名
    public String ptj_phone;//雇佣人手机号码
    public String theme;//主题
    public String order_id;//订单id

    @Override
    public String toString() {
        return "ModelPartimeBean{" +
                "status=" + status +
                ", ptj_type=" + ptj_type +
                ", ptj_starttime='" + ptj_starttime + '\'' +
                ", ptj_time_length='" + ptj_time_length + '\'' +
                ", ptj_place='" + ptj_place + '\'' +
                ", ptj_latitude=" + ptj_latitude +
                ", ptj_longitude=" + ptj_longitude +
                ", ptj_description='" + ptj_description + '\'' +
                ", ptj_name='" + ptj_name + '\'' +
                ", ptj_phone='" + ptj_phone + '\'' +
                ", theme='" + theme + '\'' +
                ", order_id='" + order_id + '\'' +
                '}';
    }
}
