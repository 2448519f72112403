/*
 * Holds the values a user enters for a new order as public, serializable fields. These are a type,
 * a theme, image data as text, a start time, start and end places with coordinates, a price, goods
 * details and worth, a contact name and phone, and notes. The only behaviour is the constructor
 * that presets importSay and a toString for logging.
 */
package com.lantavex.sspaotui.dao.bean;

import java.io.Serializable;

public class SosopaotuiOrderFill implements Serializable{

	public int type;//订单类别
	public String theme;//标题
	public String imageJson;
	public String beginTime;
	public String startPlace;//出发地
	/**
	 * Held as text like goods_worth; no numeric parsing happens in this class.
	 */
	public String servicePrice;//服务酬劳
	public double startLatitude;
	public double startLongitude;
	public String endPlace;//目标地
	public double endLatitude;
	public double endLongitude;
	public String goods_details;//商品详情
	public String goods_worth;//商品价值
	public String pepople;//联系人
	public String call;//联系电话
	public String importSay;//注意事项


	/**
	 * Sets importSay to the empty string so that a new form prints importSay='' rather than
	 * 'null'. Every other field keeps Java's default of 0, 0.0 or null.
	 */
	public SosopaotuiOrderFill() {
		this.importSay = "";
	}

	/**
	 * The order here differs from the declaration order: servicePrice is printed after
	 * endLongitude, and the goods fields come last.
	 */
	@Override
	public String toString() {
		return "SosopaotuiOrderFill{" +
				"type=" + type +
				", theme='" + theme + '\'' +
				", imageJson='" + imageJson + '\'' +
				", beginTime='" + beginTime + '\'' +
				", startPlace='" + startPlace + '\'' +
				", startLatitude=" + startLatitude +
				", startLongitude=" + startLongitude +
				", endPlace='" + endPlace + '\'' +
				", endLatitude=" + endLatitude +
				", endLongitude=" + endLongitude +
				", servicePrice='" + servicePrice + '\'' +
				", pepople='" + pepople + '\'' +
				", call='" + call + '\'' +
				", importSay='" + importSay + '\'' +
				", goods_details='" + goods_details + '\'' +
				", goods_worth='" + goods_worth + '\'' +
				'}';
	}
}
