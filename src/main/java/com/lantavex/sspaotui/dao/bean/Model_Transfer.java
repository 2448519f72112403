/*
 * Holds the details of one kind of order as a serializable Model bean with two places. The first
 * is st_place with st_latitude and st_longitude, and the second is st_destplace with
 * st_destlatitude and st_destlongitude. It also stores a username, a phone, a time as text, a
 * description, a status and a theme. Accessors store and return fields unchanged, and toString
 * emits every field for logs.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Transfer implements Serializable, Model {
    /**
     * Must stay the same for earlier serialized Model_Transfer data to deserialize; changing it
     * raises InvalidClassException on such data.
     */
    private static final long serialVersionUID = 2249761615045039371L;
    private int status;
    private String st_place;
    private double st_latitude;
    private double st_longitude;
    private String st_username;
    private String st_phone;
    private String st_time;
    private String st_description;
    /**
     * The second place's coordinates are separate fields from st_latitude and st_longitude;
     * setting one pair never updates the other.
     */
    private double st_destlatitude;
    private double st_destlongitude;
    private String st_destplace;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    private String theme;

    public String getSt_place() {
        return st_place;
    }

    public void setSt_place(String st_place) {
        this.st_place = st_place;
    }

    public double getSt_latitude() {
        return st_latitude;
    }

    public void setSt_latitude(double st_latitude) {
        this.st_latitude = st_latitude;
    }

    public double getSt_longitude() {
        return st_longitude;
    }

    public void setSt_longitude(double st_longitude) {
        this.st_longitude = st_longitude;
    }

    public String getSt_username() {
        return st_username;
    }

    public void setSt_username(String st_username) {
        this.st_username = st_username;
    }

    public String getSt_phone() {
        return st_phone;
    }

    public void setSt_phone(String st_phone) {
        this.st_phone = st_phone;
    }

    public String getSt_time() {
        return st_time;
    }

    public void setSt_time(String st_time) {
        this.st_time = st_time;
    }

    public String getSt_description() {
        return st_description;
    }

    public void setSt_description(String st_description) {
        this.st_description = st_description;
    }

    public double getSt_destlatitude() {
        return st_destlatitude;
    }

    public void setSt_destlatitude(double st_destlatitude) {
        this.st_destlatitude = st_destlatitude;
    }

    public double getSt_destlongitude() {
        return st_destlongitude;
    }

    public void setSt_destlongitude(double st_destlongitude) {
        this.st_destlongitude = st_destlongitude;
    }

    public String getSt_destplace() {
        return st_destplace;
    }

    public void setSt_destplace(String st_destplace) {
        this.st_destplace = st_destplace;
    }

    /**
     * The status getter sits here and its setter after toString; together they are the only way
     * the shown methods change status.
     */
    public int getStatus() {
        return status;
    }


    /**
     * Prints the first place, the contact fields and then the second place. A new object gives
     * st_place='null', st_latitude=0.0, st_destplace='null', theme='null'.
     */
    @Override
    public String toString() {
        return "Model_Transfer{" +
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
                '}';
    }

    public void setStatus(int status) {
        this.status = status;
    }

}
