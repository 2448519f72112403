/*
 * One page of fund records, with its current page number and a total.
 */
package com.lantavex.sspaotui.dao.userbean;

import java.util.List;

public class MoneyDetailsListBean {
	public int current_page;
	public List<MoneyDetailsBean> data;
	public int total;
}
