/*
 * Serializable profile summary; pub_integrate and remain_money are strings, while servecount,
 * pubcount, stars and starterms are ints.
 */
package com.lantavex.sspaotui.dao;

import java.io.Serializable;

public class UersInformationBean implements Serializable {

	private static final long serialVersionUID = 5833489579088290541L;

	public String pub_integrate;

	public String remain_money;

	public int servecount;
	public int pubcount;
	public int stars;
	public String name;
	public int starterms;
}
