/*
 * Holds the details of one kind of order as a serializable bean that implements Model. It stores a
 * status and type code, a time and a place kept as text, a latitude/longitude pair, a description,
 * a name, a phone and the theme that Model exposes. Every field is private. Each setter stores its
 * argument as given, with no check, and each getter returns the field unchanged. toString prints
 * all ten fields for logging.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Maintain implements Serializable, Model {
    /**
     * Fixed so that instances serialized earlier can still be read after a recompile. Changing it
     * makes older serialized data fail on deserialization with an InvalidClassException.
     */
    private static final long serialVersionUID = 4114197346080828521L;
    private int status;
    private int rp_type;
    private String rp_time;
    private String rp_place;
    private double rp_latitude;
    private double rp_longitude;
    private String rp_description;
    private String rp_name;
    private String rp_phone;

    /**
     * These override the theme accessors declared by Model, so code that holds only a Model
     * reference reads and writes this field through them.
     */
    @Override
    public String getTheme() {
        return theme;
    }

    @Override
    public void setTheme(String theme) {
        this.theme = theme;
    }

    /**
     * Declared below its accessors but serialized and printed like any other field; it is null
     * until setTheme is called.
     */
    private String theme;

    public int getRp_type() {
        return rp_type;
    }

    public void setRp_type(int rp_type) {
        this.rp_type = rp_type;
    }

    public String getRp_time() {
        return rp_time;
    }

    public void setRp_time(String rp_time) {
        this.rp_time = rp_time;
    }

    public String getRp_place() {
        return rp_place;
    }

    public void setRp_place(String rp_place) {
        this.rp_place = rp_place;
    }

    public double getRp_latitude() {
        return rp_latitude;
    }

    public void setRp_latitude(double rp_latitude) {
        this.rp_latitude = rp_latitude;
    }

    public double getRp_longitude() {
        return rp_longitude;
    }

    public void setRp_longitude(double rp_longitude) {
        this.rp_longitude = rp_longitude;
    }

    public String getRp_description() {
        return rp_description;
    }

    public void setRp_description(String rp_description) {
        this.rp_description = rp_description;
    }

    public String getRp_name() {
        return rp_name;
    }

    public void setRp_name(String rp_name) {
        this.rp_name = rp_name;
    }

    public String getRp_phone() {
        return rp_phone;
    }

    public void setRp_phone(String rp_phone) {
        this.rp_phone = rp_phone;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * String concatenation turns null fields into the text null. A new object therefore prints
     * Model_Maintain{status=0, rp_type=0, rp_time='null', …, rp_latitude=0.0, rp_longitude=0.0, …,
     * theme='null'}.
     */
    @Override
    public String toString() {
        return "Model_Maintain{" +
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
                '}';
    }
}
