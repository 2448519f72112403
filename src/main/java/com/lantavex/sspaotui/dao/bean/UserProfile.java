/*
 * Plain data holder for one user's profile: identity and contact details, ID and vehicle document
 * fields, balances, points, ratings, coupon lists and order counts. Almost every field is private
 * and most have only a getter, so code outside this class can fill them only by reflection.
 * Setters exist for name, cellphone, pub_integrate, couponsNum, income, newsCount, coupons and
 * giftMoneys. No method derives or checks anything: each accessor returns or stores its field as
 * it is.
 */
package com.lantavex.sspaotui.dao.bean;

import java.util.List;

public class UserProfile {
	private int user_id; // id
	private String emergency_name; // 紧急联系人姓名
	private String alipay;
	private String drivernumber;
	private String caradmit;
	private String idnumberbackimg;
	private String name;
	private String commercialadmit;
	private String id_number;
	private String realname;
	private String emergency_phone;
	private String idnumbercoverimg;
	private String qq;
	private int driveaudit;
	private String car_photo;
	private String driver_id;
	private String deleted_at;
	public String getPub_integrate() {
		return pub_integrate;
	}

	public void setPub_integrate(String pub_integrate) {
		this.pub_integrate = pub_integrate;
	}

	private String created_at;
	
	private String couponsNum;

	public String getCouponsNum() {
		return couponsNum;
	}

	public void setCouponsNum(String couponsNum) {
		this.couponsNum = couponsNum;
	}

	private int user_type;
	private String cellphone; // 联系方式
	private int stars;
	private int age; // 年龄
	private String updated_at;
	private int integrate; // 当前积分
	private int newsCount;
	/**
	 * pub_integrate is public and also has a getter and setter, so writing the field directly and
	 * calling the setter have the same effect. It holds a string, while integrate holds an int.
	 */
	public String pub_integrate;
	
	/**
	 * income is public as well and has accessors. Because it is a double, sums such as 0.1 + 0.2
	 * come out as 0.30000000000000004, so format it before showing it.
	 */
	public double income;
	public double getIncome() {
		return income;
	}

	public void setIncome(double income) {
		this.income = income;
	}

	public int getDriveaudit() {
		return driveaudit;
	}

	public String getIdnumberholdimg() {
		return idnumberholdimg;
	}

	private String idnumberholdimg;
	public String getRealname() {
		return realname;
	}

	public String getDriver_id() {
		return driver_id;
	}

	public String getCar_photo() {
		return car_photo;
	}

	public String getCellphone() {
		return cellphone;
	}

	private int notCommentCount;

	/**
	 * coupons and giftMoneys stay null until their setters are called. Both hold Coupon items, and
	 * each setter stores the list it is given rather than a copy.
	 */
	public List<Coupon> getCoupons() {
		return coupons;
	}

	public void setCoupons(List<Coupon> coupons) {
		this.coupons = coupons;
	}

	public List<Coupon> getGiftMoneys() {
		return giftMoneys;
	}
	public int getNewsCount() {
		return newsCount;
	}

	public void setNewsCount(int newsCount) {
		this.newsCount = newsCount;
	}

	public void setGiftMoneys(List<Coupon> giftMoneys) {
		this.giftMoneys = giftMoneys;
	}

	public void setCellphone(String cellphone) {
		this.cellphone = cellphone;
	}

	private List<Coupon> coupons;
	private List<Coupon> giftMoneys;

	public int getUser_id() {
		return user_id;
	}

	public String getName() {
		return name;
	}

	public double getGift_money() {
		return gift_money;
	}

	public String getSex() {
		return sex;
	}

	public int getAge() {
		return age;
	}

	public String getHeadimgurl() {
		return headimgurl;
	}

	public int getUser_type() {
		return user_type;
	}

	public int getAudit() {
		return audit;
	}

	public int getIntegrate() {
		return integrate;
	}

	public double getRemain_money() {
		return remain_money;
	}

	public int getStars() {
		return stars;
	}

	public int getStarterms() {
		return starterms;
	}

	public String getAlipay() {
		return alipay;
	}

	public String getQq() {
		return qq;
	}

	public String getEmergency_name() {
		return emergency_name;
	}

	public String getEmergency_phone() {
		return emergency_phone;
	}

	public String getId_number() {
		return id_number;
	}

	public String getIdnumbercoverimg() {
		return idnumbercoverimg;
	}

	public String getIdnumberbackimg() {
		return idnumberbackimg;
	}

	public String getDrivernumber() {
		return drivernumber;
	}

	public String getCaradmit() {
		return caradmit;
	}

	public String getCommercialadmit() {
		return commercialadmit;
	}

	public String getCreated_at() {
		return created_at;
	}

	public String getUpdated_at() {
		return updated_at;
	}

	public String getDeleted_at() {
		return deleted_at;
	}

	public int getPubcount() {
		return pubcount;
	}

	public int getServecount() {
		return servecount;
	}

	public int getCancelCount() {
		return cancelCount;
	}

	public int getNotCommentCount() {
		return notCommentCount;
	}

	private String sex;
	/**
	 * headimgurl starts as an empty string, so a profile that never receives an image URL returns
	 * "" rather than null from getHeadimgurl.
	 */
	private String headimgurl = "";
	private int audit;
	private double gift_money; // 赠送金额
	private double remain_money;
	private int starterms;

	/**
	 * These three counters, like every int field here, stay 0 when nothing writes them.
	 */
	private int pubcount; // 发布的订单数
	private int servecount; // 抢到的订单数
	private int cancelCount;// 取消的订单数

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The text covers the identity, document, balance and order-count fields. It leaves out
	 * realname, cellphone, driver_id, car_photo, driveaudit, idnumberholdimg, gift_money, income,
	 * pub_integrate, couponsNum, newsCount and both coupon lists.
	 */
	@Override
	public String toString() {
		return "UserProfile [user_id=" + user_id + ", name=" + name + ", sex=" + sex + ", age=" + age + ", headimgurl="
				+ headimgurl + ", user_type=" + user_type + ", audit=" + audit + ", integrate=" + integrate
				+ ", remain_money=" + remain_money + ", stars=" + stars + ", starterms=" + starterms + ", alipay="
				+ alipay + ", qq=" + qq + ", emergency_name=" + emergency_name + ", emergency_phone=" + emergency_phone
				+ ", id_number=" + id_number + ", idnumbercoverimg=" + idnumbercoverimg + ", idnumberbackimg="
				+ idnumberbackimg + ", drivernumber=" + drivernumber + ", caradmit=" + caradmit + ", commercialadmit="
				+ commercialadmit + ", created_at=" + created_at + ", updated_at=" + updated_at + ", deleted_at="
				+ deleted_at + ", pubcount=" + pubcount + ", servecount=" + servecount + ", cancelCount=" + cancelCount
				+ ", notCommentCount=" + notCommentCount + "]";
	}

}
