/*
 * Serializable Model payload for a goods order: name, requirement, price, latest time and
 * description, the store, the recipient name and phone, a destination text with its coordinates, a
 * status int and the theme that Model requires. Each field is private and is read or written only
 * through its getter and setter.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class Model_Buy implements Serializable  ,Model{
	
	/**
	 * The stream version is fixed by hand at 1L; changing it, or changing a field's type, stops
	 * earlier serialized copies from being read.
	 */
	private static final long serialVersionUID = 1L;
	
	private int status;

	private String goods_name;
	private String goods_requirement;
	/**
	 * goods_price is a double, so a decimal such as 0.1 is stored as its nearest binary value
	 * rather than exactly.
	 */
	private double goods_price;
	private String goods_latest_time;
	private String recipient_name;
	private String recipient_phone;
	private String buy_store;
	//目的地
	private String destplace;
	//物品描述
	private String goods_description;

    //标题
	private String theme;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_requirement() {
		return goods_requirement;
	}

	public void setGoods_requirement(String goods_requirement) {
		this.goods_requirement = goods_requirement;
	}

	public double getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(double goods_price) {
		this.goods_price = goods_price;
	}

	/**
	 * The latest time is a plain string, so no format is checked on set.
	 */
	public String getGoods_latest_time() {
		return goods_latest_time;
	}

	public void setGoods_latest_time(String goods_latest_time) {
		this.goods_latest_time = goods_latest_time;
	}

	public String getRecipient_name() {
		return recipient_name;
	}

	public void setRecipient_name(String recipient_name) {
		this.recipient_name = recipient_name;
	}

	public String getRecipient_phone() {
		return recipient_phone;
	}

	public void setRecipient_phone(String recipient_phone) {
		this.recipient_phone = recipient_phone;
	}

	public String getBuy_store() {
		return buy_store;
	}

	public void setBuy_store(String buy_store) {
		this.buy_store = buy_store;
	}

	public String getDestplace() {
		return destplace;
	}

	public void setDestplace(String destplace) {
		this.destplace = destplace;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getGoods_description() {
		return goods_description;
	}

	public void setGoods_description(String goods_description) {
		this.goods_description = goods_description;
	}

	/**
	 * The longitude accessors come before the latitude ones, but toString prints dest_latitude
	 * first; both are doubles, so a swapped call still compiles.
	 */
	public double getDest_longitude() {
		return dest_longitude;
	}

	public void setDest_longitude(double dest_longitude) {
		this.dest_longitude = dest_longitude;
	}

	public double getDest_latitude() {
		return dest_latitude;
	}

	public void setDest_latitude(double dest_latitude) {
		this.dest_latitude = dest_latitude;
	}

	/**
	 * Prints every instance field, with theme last.
	 */
	@Override
	public String toString() {
		return "Model_Buy{" +
				"status=" + status +
				", goods_name='" + goods_name + '\'' +
				", goods_requirement='" + goods_requirement + '\'' +
				", goods_price=" + goods_price +
				", goods_latest_time='" + goods_latest_time + '\'' +
				", recipient_name='" + recipient_name + '\'' +
				", recipient_phone='" + recipient_phone + '\'' +
				", buy_store='" + buy_store + '\'' +
				", destplace='" + destplace + '\'' +
				", goods_description='" + goods_description + '\'' +
				", dest_latitude=" + dest_latitude +
				", dest_longitude=" + dest_longitude +
				", theme='" + theme + '\'' +
				'}';
	}

	//目的地经纬度
	private double dest_longitude;
	/**
	 * Declared after the methods that use it, which is legal because Java fields are visible
	 * across the whole class.
	 */
	private double dest_latitude;
	
}
