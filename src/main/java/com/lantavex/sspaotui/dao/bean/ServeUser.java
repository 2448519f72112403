/*
 * Holds a serving user's profile as a serializable bean whose fields are public and also wrapped
 * by getters and setters. It stores an id, a phone, a contact name, a user id, avatar URLs, a
 * rating and a count of services, audit values, and publish and serve counts. The accessors store
 * and return values without validation, and toString prints every field.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class ServeUser implements Serializable {
    /**
     * Public here, unlike the private constants in the Model beans; it still only pins the
     * serialization version, and changing it rejects earlier streams.
     */
    public static final long serialVersionUID = -4787417908269155016L;
    public int id;
	public String cellphone;
	public String name;//联系名字
	/**
	 * Starts at -1 instead of Java's default 0, so an instance whose user id was never set reads
	 * -1.
	 */
	public int user_id=-1;//UID
    public String headimgurl;//头像
    public int stars;//服务评分
    public int starterms;//服务次数
    /**
     * A String, while audit is an int; the two values are separate and neither setter changes the
     * other.
     */
    public String headimgaudit;
    public int audit;//审核状态
    /**
     * Both counts are held as text, so summing them needs parsing; "12" + "3" concatenates to
     * "123", not 15.
     */
    public String pubcount;//发布单量
    public String servecount;//服务单量
    public String realheadimgurl;//头像
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getCellphone() {
		return cellphone;
	}
	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getUser_id() {
		return user_id;
	}
	public void setUser_id(int user_id) {
		this.user_id = user_id;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public int getStars() {
		return stars;
	}
	public void setStars(int stars) {
		this.stars = stars;
	}
	public int getStarterms() {
		return starterms;
	}
	public void setStarterms(int starterms) {
		this.starterms = starterms;
	}
	public String getHeadimgaudit() {
		return headimgaudit;
	}
	public void setHeadimgaudit(String headimgaudit) {
		this.headimgaudit = headimgaudit;
	}
	public int getAudit() {
		return audit;
	}
	public void setAudit(int audit) {
		this.audit = audit;
	}
	public String getPubcount() {
		return pubcount;
	}
	public void setPubcount(String pubcount) {
		this.pubcount = pubcount;
	}
	public String getServecount() {
		return servecount;
	}
	public void setServecount(String servecount) {
		this.servecount = servecount;
	}
	public String getRealheadimgurl() {
		return realheadimgurl;
	}
	public void setRealheadimgurl(String realheadimgurl) {
		this.realheadimgurl = realheadimgurl;
	}

	/**
	 * String fields are quoted and ints left bare. A new instance shows user_id=-1 while id,
	 * stars, starterms and audit show 0.
	 */
	@Override
	public String toString() {
		return "ServeUser{" +
				"id=" + id +
				", cellphone='" + cellphone + '\'' +
				", name='" + name + '\'' +
				", user_id=" + user_id +
				", headimgurl='" + headimgurl + '\'' +
				", stars=" + stars +
				", starterms=" + starterms +
				", headimgaudit='" + headimgaudit + '\'' +
				", audit=" + audit +
				", pubcount='" + pubcount + '\'' +
				", servecount='" + servecount + '\'' +
				", realheadimgurl='" + realheadimgurl + '\'' +
				'}';
	}
}
