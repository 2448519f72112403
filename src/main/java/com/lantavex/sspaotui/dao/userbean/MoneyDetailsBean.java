/*
 * One fund record: price, trade type and trade time as strings, plus order id and record id.
 */
package com.lantavex.sspaotui.dao.userbean;

public class MoneyDetailsBean {
	public String price;
	public String trade_type;
	public String trade_at;
	public int order_id;
	public int id;
}
