/*
 * Holds one public member_id integer and has no behavior of its own.
 */
package com.lantavex.sspaotui.dao.bean;

/**
 * 用户数据信息
 */
public class UserBean {
	public int member_id;
}
