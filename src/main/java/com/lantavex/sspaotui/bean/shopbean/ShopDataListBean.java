/*
 * Result wrapper extending PublicResultBean that holds an ArrayList of ShopItemDataBean groups in
 * data.
 */
package com.lantavex.sspaotui.bean.shopbean;

import com.lantavex.sspaotui.bean.PublicResultBean;

import java.util.ArrayList;

public class ShopDataListBean extends PublicResultBean {
	public ArrayList<ShopItemDataBean> data;

}
