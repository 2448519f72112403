/*
 * Pairs a position, distance and grade with a linked Servant record, and exposes them through
 * getters for reading. Only servant has a setter. The other fields have no setter and no
 * constructor argument, so the shown methods never change them from 0.
 */
package com.lantavex.sspaotui.dao.bean;

public class RunUser {
	private int object_id;
	private double longitude;
	private double latitude;
	private int distance;
	private int grade;
	private Servant servant;

	public Servant getServant() {
		return servant;
	}
	public void setServant(Servant servant) {
		this.servant = servant;
	}
	public int getObject_id() {
		return object_id;
	}
	public double getLongitude() {
		return longitude;
	}
	public double getLatitude() {
		return latitude;
	}
	public int getDistance() {
		return distance;
	}
	public int getGrade() {
		return grade;
	}
	/**
	 * Appends getClass(), hashCode() and super.toString(). Object's toString ends in @ plus the
	 * hash in hex, so the hash appears twice: 31 in decimal and 1f in hex.
	 */
	@Override
	public String toString() {
		return "RunUser [object_id=" + object_id + ", longitude=" + longitude
				+ ", latitude=" + latitude + ", distance=" + distance
				+ ", grade=" + grade + ", servant=" + servant + ", getClass()="
				+ getClass() + ", hashCode()=" + hashCode() + ", toString()="
				+ super.toString() + "]";
	}
}
