/*
 * Response wrapper that adds a page of message entries to the inherited result fields.
 */
package com.lantavex.sspaotui.dao.userbean;

import com.lantavex.sspaotui.dao.PublicResultBean;

/**
 * 获取消息详情列表数据类
 */
public class MessageDetailsDataBean extends PublicResultBean {
	public MessageDetailsListBean data;
}
