/*
 * Holds the details of one kind of order as a serializable bean that implements Model. It stores
 * status and type codes, a start time and a time length both kept as text, a place with latitude
 * and longitude, a description, a name, a phone and a theme. Fields are private and are reached
 * through accessors that store and return values without validation. toString renders every field
 * for logs.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Partime implements Serializable, Model {
    /**
     * Pinned so that serialized copies stay compatible across builds; editing it breaks reading of
     * streams written with the old value.
     */
    private static final long serialVersionUID = -2407958013448528074L;
    /**
     * Readable through getStatus, but this class declares no setter for it. Through the shown
     * methods it stays 0, and only a deserialized stream can carry another value into it.
     */
    private int status;
    private int ptj_type;
    private String ptj_starttime;
    /**
     * Kept as a String, so no unit, format or numeric range is enforced; whatever text
     * setPtj_time_length receives is returned unchanged.
     */
    private String ptj_time_length;
    private String ptj_place;
    private double ptj_latitude;
    private double ptj_longitude;
    private String ptj_description;
    private String ptj_name;
    private String ptj_phone;

    @Override
    public String getTheme() {
        return theme;
    }

    @Override
    public void setTheme(String theme) {
        this.theme = theme;
    }

    private String theme;

    public int getPtj_type() {
        return ptj_type;
    }

    public void setPtj_type(int ptj_type) {
        this.ptj_type = ptj_type;
    }

    public String getPtj_starttime() {
        return ptj_starttime;
    }

    public void setPtj_starttime(String ptj_starttime) {
        this.ptj_starttime = ptj_starttime;
    }

    public String getPtj_place() {
        return ptj_place;
    }

    public void setPtj_place(String ptj_place) {
        this.ptj_place = ptj_place;
    }

    public double getPtj_latitude() {
        return ptj_latitude;
    }

    public void setPtj_latitude(double ptj_latitude) {
        this.ptj_latitude = ptj_latitude;
    }

    public double getPtj_longitude() {
        return ptj_longitude;
    }

    public void setPtj_longitude(double ptj_longitude) {
        this.ptj_longitude = ptj_longitude;
    }

    public String getPtj_description() {
        return ptj_description;
    }

    public void setPtj_description(String ptj_description) {
        this.ptj_description = ptj_description;
    }

    public String getPtj_name() {
        return ptj_name;
    }

    public void setPtj_name(String ptj_name) {
        this.ptj_name = ptj_name;
    }

    public String getPtj_phone() {
        return ptj_phone;
    }

    public void setPtj_phone(String ptj_phone) {
        this.ptj_phone = ptj_phone;
    }

    public String getPtj_time_length() {
        return ptj_time_length;
    }

    public void setPtj_time_length(String ptj_time_length) {
        this.ptj_time_length = ptj_time_length;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Text fields are wrapped in single quotes and numbers are left bare. A fresh object shows
     * status=0, ptj_starttime='null', ptj_latitude=0.0 and ends with theme='null'.
     */
    @Override
    public String toString() {
        return "Model_Partime{" +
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
                '}';
    }
}
