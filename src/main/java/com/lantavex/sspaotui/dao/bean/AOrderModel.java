/*
 * Serializable order record with public fields for ids, position, price, status, timestamps and
 * the completion code, plus private values reached through getters and setters: the isServerOrder
 * flag, the publisher name, a head image URL, a ServeUser and a Model payload with the per-type
 * details. The only constructor takes model_Type and an icon resource id, so every other field
 * keeps its default until it is assigned after construction.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class AOrderModel implements Serializable{
	/**
	 * The value matches ShopItemDataBean's, which has no effect because each class checks its own;
	 * changing it makes earlier serialized orders unreadable.
	 */
	private static final long serialVersionUID = 1769439806155293907L;
	
	//我的订单包含接单订单
	private boolean isServerOrder;
	public int id;
	public int pub_userid;
	public double distance;
	public int serve_userid;
	public int type;
	public String pubtime;
	public String theme;//标题
	public String lock_at;
	private String pubUserName;
	public double latitude;
	public double longitude;
	public double serve_price = 0.00;
	public int lbsyun_id;
	public int status;
	public String complete_code;
	public int is_comment;
	//vip服务的类别
	public String model_Type;
	//分单模型
	private Model model;
	/**
	 * IconResource has no setter, so the constructor is the only place that assigns it.
	 */
	private int IconResource;

	public String created_at;
	public String updated_at;
	public String deleted_at;
	/**
	 * Serializing an order also writes model and serveUser, so any non-null value in them must be
	 * Serializable, or writeObject throws NotSerializableException.
	 */
	private ServeUser serveUser;

	private String realheadimgurl;

	public String getModel_Type() {
		return model_Type;
	}

	public int getIconResource() {
		return IconResource;
	}

	public ServeUser getServeUser() {
		return serveUser;
	}
	public void setServeUser(ServeUser serveUser) {
		this.serveUser = serveUser;
	}
	
	public String getRealheadimgurl() {
		return realheadimgurl;
	}
	public boolean isServerOrder() {
		return isServerOrder;
	}
	public void setIsServerOrder(boolean isServerOrder) {
		this.isServerOrder = isServerOrder;
	}
	public void setRealheadimgurl(String realheadimgurl) {
		this.realheadimgurl = realheadimgurl;
	}

	public String getPubUserName() {
		return pubUserName;
	}

	public void setPubUserName(String pubUserName) {
		this.pubUserName = pubUserName;
	}

	/**
	 * Declaring this constructor removes Java's default no-argument constructor, so every caller
	 * must supply both values.
	 */
	public AOrderModel( String model_Type, int iconResource){
		this.model_Type = model_Type;
		IconResource = iconResource;
	}


	public String getTheme() {
		return theme;
	}

	/**
	 * Sets only this order's own theme; the theme held inside model is a separate field and stays
	 * unchanged.
	 */
	public void setTheme(String theme) {
		this.theme = theme;
	}

	public Model getModel() {
		return model;
	}

	public void setModel(Model model) {
		this.model = model;
	}

	/**
	 * Prints every instance field, with model and serveUser rendered by their own toString.
	 */
	@Override
	public String toString() {
		return "AOrderModel{" +
				"isServerOrder=" + isServerOrder +
				", id=" + id +
				", pub_userid=" + pub_userid +
				", distance=" + distance +
				", serve_userid=" + serve_userid +
				", type=" + type +
				", pubtime='" + pubtime + '\'' +
				", pubUserName='" + pubUserName + '\'' +
				", latitude=" + latitude +
				", longitude=" + longitude +
				", serve_price=" + serve_price +
				", lbsyun_id=" + lbsyun_id +
				", status=" + status +
				", complete_code='" + complete_code + '\'' +
				", theme='" + theme + '\'' +
				", lock_at='" + lock_at + '\'' +
				", is_comment=" + is_comment +
				", created_at='" + created_at + '\'' +
				", updated_at='" + updated_at + '\'' +
				", deleted_at='" + deleted_at + '\'' +
				", model_Type='" + model_Type + '\'' +
				", model=" + model +
				", IconResource=" + IconResource +
				", serveUser=" + serveUser +
				", realheadimgurl='" + realheadimgurl + '\'' +
				'}';
	}
}
