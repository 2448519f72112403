/*
 * One comment on an order, holding from_user and to_user ids, the text, an int stars and a
 * created_at string; unlike RedPackageBean it is not Serializable.
 */
package com.lantavex.sspaotui.dao;

public class SingleOrderDetailsCommentBean  {
	public int order_id;
	public int from_user;
	public int to_user;
	public String comment;
	public int stars;
	public String created_at;
	@Override
	public String toString() {
		return "SingleOrderDetailsCommentBean{order_id=" + order_id
				+ ", from_user=" + from_user + ", to_user=" + to_user
				+ ", comment='" + comment + "', stars=" + stars + ", created_at='"
				+ created_at + "'}";
	}

	
}
