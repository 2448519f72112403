/*
 * Holds the details of one kind of order as a serializable Model bean. It stores status and type
 * codes, a time, a phone, a place with latitude and longitude, a description, a username and a
 * theme. All state is private, and each field has a plain getter/setter pair that neither
 * validates nor converts. toString lists the fields in declaration order, with theme last.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Queue implements Serializable, Model{
    /**
     * Keeps serialized Model_Queue objects readable across recompiles; a new value would reject
     * older streams.
     */
    private static final long serialVersionUID = -1249081921458617710L;
    private int status;
    private int queue_type;
    private String queue_time;
    private String queue_phone;
    private String queue_place;
    private double queue_latitude;
    private double queue_longitude;
    private String queue_description;
    /**
     * Unlike the other Model beans, which store a name, this one stores the person as a username;
     * callers must use getQueue_username.
     */
    private String queue_username;


    public String getTheme() {
        return theme;
    }
    public void setTheme(String theme) {
        this.theme = theme;
    }
    private String theme;

    public int getQueue_type() {
        return queue_type;
    }

    public void setQueue_type(int queue_type) {
        this.queue_type = queue_type;
    }

    public String getQueue_time() {
        return queue_time;
    }

    public void setQueue_time(String queue_time) {
        this.queue_time = queue_time;
    }

    public String getQueue_phone() {
        return queue_phone;
    }

    public void setQueue_phone(String queue_phone) {
        this.queue_phone = queue_phone;
    }

    public String getQueue_place() {
        return queue_place;
    }

    public void setQueue_place(String queue_place) {
        this.queue_place = queue_place;
    }

    public double getQueue_latitude() {
        return queue_latitude;
    }

    public void setQueue_latitude(double queue_latitude) {
        this.queue_latitude = queue_latitude;
    }

    public double getQueue_longitude() {
        return queue_longitude;
    }

    public void setQueue_longitude(double queue_longitude) {
        this.queue_longitude = queue_longitude;
    }

    public String getQueue_description() {
        return queue_description;
    }

    public void setQueue_description(String queue_description) {
        this.queue_description = queue_description;
    }

    public String getQueue_username() {
        return queue_username;
    }

    public void setQueue_username(String queue_username) {
        this.queue_username = queue_username;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Each String appears as name='value', so a null shows as 'null'; for a new instance the
     * coordinates print as 0.0.
     */
    @Override
    public String toString() {
        return "Model_Queue{" +
                "status=" + status +
                ", queue_type=" + queue_type +
                ", queue_time='" + queue_time + '\'' +
                ", queue_phone='" + queue_phone + '\'' +
                ", queue_place='" + queue_place + '\'' +
                ", queue_latitude=" + queue_latitude +
                ", queue_longitude=" + queue_longitude +
                ", queue_description='" + queue_description + '\'' +
                ", queue_username='" + queue_username + '\'' +
                ", theme='" + theme + '\'' +
                '}';
    }
}
