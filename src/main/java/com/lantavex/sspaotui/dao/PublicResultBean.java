/*
 * Base result with a status flag and msg text; RedPackageListBean and VersionResultDataBean extend
 * it.
 */
package com.lantavex.sspaotui.dao;

public class PublicResultBean {
	public boolean status;
	public String msg;
	@Override
	public String toString() {
		return "PublicResultBean{status=" + status + ", msg='" + msg + "'}";
	}
}
