/*
 * Serializable goods entry; price, specifications and expiration are strings rather than numbers,
 * so no numeric format is enforced here.
 */
package com.lantavex.sspaotui.bean.shopbean;

import java.io.Serializable;

public class ShopIteamGoodsBean implements Serializable{
	public int id;
	public String name;
	public String price;
	public String specifications;
	public String expiration;
	public String image;
	public int is_hot;
	public int num;
	/**
	 * numGoods starts at zero on every new instance; toString prints it but leaves out is_hot and
	 * num.
	 */
	public int numGoods=0;
	@Override
	public String toString() {
		return "ShopIteamGoodsBean{id=" + id + ", name='" + name + "', price='"
				+ price + "', specifications='" + specifications
				+ "', expiration='" + expiration + "', image='" + image
				+ "', numGoods=" + numGoods + "}";
	}
	
	
}
