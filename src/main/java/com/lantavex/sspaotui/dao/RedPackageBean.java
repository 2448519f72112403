/*
 * Serializable record with an int amount, the owning user_id, an int status code, and start_time
 * and deadline kept as strings.
 */
package com.lantavex.sspaotui.dao;

import java.io.Serializable;

public class RedPackageBean implements Serializable {
	public int id;
	public int user_id;
	public int amount;
	public int status;
	public String start_time;
	public String deadline;
	/**
	 * statu is a separate boolean from the int status; it starts false and toString leaves it out.
	 */
	public boolean statu=false;
	@Override
	public String toString() {
		return "RedPackageBean{id=" + id + ", user_id=" + user_id
				+ ", amount=" + amount + ", status=" + status
				+ ", start_time='" + start_time + "', deadline='" + deadline + "'}";
	}
	
}
