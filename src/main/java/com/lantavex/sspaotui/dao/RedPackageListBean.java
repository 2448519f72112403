/*
 * Extends PublicResultBean with a list of RedPackageBean in data; toString prints data but not the
 * inherited status or msg.
 */
package com.lantavex.sspaotui.dao;

import java.util.List;

public class RedPackageListBean extends PublicResultBean {
	public List<RedPackageBean> data;

	@Override
	public String toString() {
		return "RedPackageListBean{data=" + data + "}";
	}
}
