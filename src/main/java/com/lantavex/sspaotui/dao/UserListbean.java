/*
 * Pairs a coupons string with a list of UersInformationBean entries in profile.
 */
package com.lantavex.sspaotui.dao;

import java.util.List;

public class UserListbean {
	public String coupons;
	public List<UersInformationBean> profile;
}
