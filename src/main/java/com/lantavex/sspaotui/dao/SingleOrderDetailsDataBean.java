/*
 * Holds an ArrayList of SingleOrderDetailsCommentBean in comment; it is not Serializable, and
 * toString prints only that list.
 */
package com.lantavex.sspaotui.dao;

import java.util.ArrayList;

public class SingleOrderDetailsDataBean {
	public ArrayList<SingleOrderDetailsCommentBean> comment;

	@Override
	public String toString() {
		return "SingleOrderDetailsDataBean{comment=" + comment + "}";
	}
	

}
