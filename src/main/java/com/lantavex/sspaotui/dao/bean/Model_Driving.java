/*
 * Holds one designated-driver order as private fields. Only status and theme have accessors here,
 * so the other fields are reached only by code that sets fields by name. toString prints every
 * field for logging.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

/**
 * Designated-driver ("dh") order payload. Field names are the keys of the order's detail object,
 * so StringUtil.inSetter fills them.
 */
public class Model_Driving implements Serializable, Model {

    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 4416153089264715021L;

    private int status;
    //出发地点
    private String startplace;
    /**
     * The start and destination coordinate pairs stay at 0.0 when their keys are absent.
     */
    private double start_latitude;
    private double start_longitude;
    //目的地址
    private String destplace;
    private double dest_latitude;
    private double dest_longitude;
    //取车时间
    private String drive_time;
    //车牌号码
    private String car_number;
    //手机号码
    private String cellphone;
    //备注信息
    private String description;
    //联系人
    private String contact_name;
    private String theme;

    @Override
    public String getTheme() {
        return theme;
    }

    @Override
    public void setTheme(String theme) {
        this.theme = theme;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "Model_Driving{" +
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
                '}';
    }
}
