/*
 * Serializable Model payload whose private hw_ fields each have a getter and setter: title, place,
 * coordinates, start time and duration strings, description, contact name and phone, plus a status
 * int and the theme that Model requires. The order of fields in the source does not matter, so the
 * coordinate and contact fields declared below toString behave like the others.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Aid implements Serializable,Model {

	/**
	 * Fixed stream version; changing it makes instances serialized earlier unreadable.
	 */
	private static final long serialVersionUID = -1220000953716472704L;
	
	private int status;

	//标题
	private String hw_title;
	//地点描述
	private String hw_place;
	//事件描述
	private String hw_description;

	private String theme;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getHw_title() {
		return hw_title;
	}
	

	/**
	 * Static accessor that returns the class constant; it reads no instance state and has no
	 * effect on serialization.
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public void setHw_title(String hw_title) {
		this.hw_title = hw_title;
	}
	
	public String getHw_place() {
		return hw_place;
	}
	public void setHw_place(String hw_place) {
		this.hw_place = hw_place;
	}
	public double getHw_latitude() {
		return hw_latitude;
	}
	public void setHw_latitude(double hw_latitude) {
		this.hw_latitude = hw_latitude;
	}
	public double getHw_longitude() {
		return hw_longitude;
	}
	public void setHw_longitude(double hw_longitude) {
		this.hw_longitude = hw_longitude;
	}
	public String getHw_starttime() {
		return hw_starttime;
	}
	public void setHw_starttime(String hw_starttime) {
		this.hw_starttime = hw_starttime;
	}
	/**
	 * The start time and duration are plain strings, so no time format is checked on set.
	 */
	public String getHw_time_length() {
		return hw_time_length;
	}
	public void setHw_time_length(String hw_time_length) {
		this.hw_time_length = hw_time_length;
	}
	public String getHw_description() {
		return hw_description;
	}
	public void setHw_description(String hw_description) {
		this.hw_description = hw_description;
	}
	public String getHw_name() {
		return hw_name;
	}
	public void setHw_name(String hw_name) {
		this.hw_name = hw_name;
	}
	public String getHw_cellphone() {
		return hw_cellphone;
	}
	public void setHw_cellphone(String hw_cellphone) {
		this.hw_cellphone = hw_cellphone;
	}

	/**
	 * Prints every instance field, with theme last.
	 */
	@Override
	public String toString() {
		return "Model_Aid{" +
				"status=" + status +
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

	//经纬度
	private double hw_latitude;
	private double hw_longitude;
	//时间
	
	private String hw_starttime;
	//时长
	private String hw_time_length;
	//联系人

	private String hw_name;
	//手机号
	private String hw_cellphone;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}
	
}
