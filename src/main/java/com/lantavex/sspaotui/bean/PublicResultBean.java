/*
 * Base response result: a message and a success flag, extended by beans that add a data payload.
 */
package com.lantavex.sspaotui.bean;

public class PublicResultBean {
	public String msg;
	public boolean status;
}
