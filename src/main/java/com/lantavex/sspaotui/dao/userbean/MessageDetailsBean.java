/*
 * One message entry: content, creation time and id, all stored as strings.
 */
package com.lantavex.sspaotui.dao.userbean;

public class MessageDetailsBean {
	public String content;
	public String created_at;
	public String id;
}
