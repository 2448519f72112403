/*
 * Wraps one VersionResultBean in data alongside the status and msg inherited from
 * PublicResultBean.
 */
package com.lantavex.sspaotui.dao;

public class VersionResultDataBean extends PublicResultBean{
	public VersionResultBean data;

}
