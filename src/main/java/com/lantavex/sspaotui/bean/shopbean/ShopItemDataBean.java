/*
 * Serializable group with an id, a name and an int is_hot that holds an ArrayList of
 * ShopIteamGoodsBean entries in goods.
 */
package com.lantavex.sspaotui.bean.shopbean;

import java.io.Serializable;
import java.util.ArrayList;

public class ShopItemDataBean implements Serializable {
	private static final long serialVersionUID = 1769439806155293907L;
	
	public int id;
	public String name;
	public int is_hot;
	public ArrayList<ShopIteamGoodsBean> goods;
}
