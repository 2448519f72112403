/*
 * Serializable Model payload whose private fields each have a getter and setter: an int hk_type, a
 * time string, a place with coordinates, a description, personalized requirements, a phone number,
 * a contact name, a status int and the theme that Model requires.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Hmaking implements Serializable,Model {
	/**
	 * Explicit stream version; keep it unchanged unless older serialized copies may be discarded.
	 */
	private static final long serialVersionUID = 6967144622107620420L;
	
	private int status;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	//家政类型
	private int hk_type;
	//预约时间
	private String hk_time;
	//服务地点
	private String hk_place;

	/**
	 * hk_latitude and hk_longitude are independent doubles with no range check, so their setters
	 * accept any value, including NaN.
	 */
	private double hk_latitude;
	private double hk_longitude;
	//服务内容
	private String hk_description;
	//个性化要求
	private String hk_personalized;
	//手机号码
	private String hk_phone;
	//联系人
	private String hk_username;

	private String theme;

	public String getTheme() {
		return theme;
	}

	public void setTheme(String theme) {
		this.theme = theme;
	}

	/**
	 * hk_type is a bare int, and this class defines no constants for its values.
	 */
	public int getHk_type() {
		return hk_type;
	}

	public void setHk_type(int hk_type) {
		this.hk_type = hk_type;
	}

	public String getHk_time() {
		return hk_time;
	}

	public void setHk_time(String hk_time) {
		this.hk_time = hk_time;
	}

	public String getHk_place() {
		return hk_place;
	}

	public void setHk_place(String hk_place) {
		this.hk_place = hk_place;
	}

	public double getHk_latitude() {
		return hk_latitude;
	}

	public void setHk_latitude(double hk_latitude) {
		this.hk_latitude = hk_latitude;
	}

	public double getHk_longitude() {
		return hk_longitude;
	}

	public void setHk_longitude(double hk_longitude) {
		this.hk_longitude = hk_longitude;
	}

	public String getHk_description() {
		return hk_description;
	}

	public void setHk_description(String hk_description) {
		this.hk_description = hk_description;
	}

	public String getHk_personalized() {
		return hk_personalized;
	}

	public void setHk_personalized(String hk_personalized) {
		this.hk_personalized = hk_personalized;
	}

	public String getHk_phone() {
		return hk_phone;
	}

	public void setHk_phone(String hk_phone) {
		this.hk_phone = hk_phone;
	}

	public String getHk_username() {
		return hk_username;
	}

	public void setHk_username(String hk_username) {
		this.hk_username = hk_username;
	}

	/**
	 * Prints every instance field in declaration order, with theme last.
	 */
	@Override
	public String toString() {
		return "Model_Hmaking{" +
				"status=" + status +
				", hk_type=" + hk_type +
				", hk_time='" + hk_time + '\'' +
				", hk_place='" + hk_place + '\'' +
				", hk_latitude=" + hk_latitude +
				", hk_longitude=" + hk_longitude +
				", hk_description='" + hk_description + '\'' +
				", hk_personalized='" + hk_personalized + '\'' +
				", hk_phone='" + hk_phone + '\'' +
				", hk_username='" + hk_username + '\'' +
				", theme='" + theme + '\'' +
				'}';
	}
}
