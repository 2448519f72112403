/*
 * Response whose data is a list of address entries, plus the inherited msg and status.
 */
package com.lantavex.sspaotui.bean.addressbean;

import com.lantavex.sspaotui.bean.PublicResultBean;

import java.util.ArrayList;

public class AddressDataListBean extends PublicResultBean {

	public ArrayList<AddressIteamDataBean> data;
}
