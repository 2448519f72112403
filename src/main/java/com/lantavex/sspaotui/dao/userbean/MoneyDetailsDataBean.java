/*
 * Response wrapper that adds a page of fund records to the inherited result fields.
 */
package com.lantavex.sspaotui.dao.userbean;

import com.lantavex.sspaotui.dao.PublicResultBean;

/**
 * 获取资金明细列表数据类
 */
public class MoneyDetailsDataBean extends PublicResultBean {
	public MoneyDetailsListBean data;
}
