/*
 * One address entry: contact name and phone, location and detail text, latitude and longitude, and
 * a default_status flag, serializable with a fixed serialVersionUID.
 */
package com.lantavex.sspaotui.bean.addressbean;

import java.io.Serializable;

public class AddressIteamDataBean implements Serializable {

	private static final long serialVersionUID = 1769439806155293900L;
	public int id;
	public String contact_name;
	public String contact_cellphone;
	public String location_addr;
	public String detail_addr;
	public double latitude;
	public double longitude;
	public int default_status;
}
