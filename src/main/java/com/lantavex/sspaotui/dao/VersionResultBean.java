/*
 * Update check result in which is_update is an int, not a boolean, next to an apk_url string.
 */
package com.lantavex.sspaotui.dao;

public class VersionResultBean {

	public int is_update;
	public String apk_url;
}
