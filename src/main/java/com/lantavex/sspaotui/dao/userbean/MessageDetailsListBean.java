/*
 * One page of message entries, with its current page number and a total.
 */
package com.lantavex.sspaotui.dao.userbean;

import java.util.List;

public class MessageDetailsListBean {
	public int current_page;
	public List<MessageDetailsBean> data;
	public int total;
}
