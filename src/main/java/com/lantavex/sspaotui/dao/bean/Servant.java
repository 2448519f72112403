/*
 * Exposes a user's id, name, integrate, stars, starterms and rawtype as read-only values. There
 * are no setters and no declared constructor, so a newly built instance reports 0 for the numbers
 * and null for the strings through these getters.
 */
package com.lantavex.sspaotui.dao.bean;

public class Servant {
	private int user_id;
	private String name;
	private int integrate;
	private int stars;
	private int starterms;
	private String rawtype;
	public int getUser_id() {
		return user_id;
	}
	public String getName() {
		return name;
	}
	public int getIntegrate() {
		return integrate;
	}
	public int getStars() {
		return stars;
	}
	public int getStarterms() {
		return starterms;
	}
	public String getRawtype() {
		return rawtype;
	}
	/**
	 * name and rawtype print without quotes, so a null reads name=null and an empty string reads
	 * name=.
	 */
	@Override
	public String toString() {
		return "Servant [user_id=" + user_id + ", name=" + name
				+ ", integrate=" + integrate + ", stars=" + stars
				+ ", starterms=" + starterms + ", rawtype=" + rawtype + "]";
	}
}
