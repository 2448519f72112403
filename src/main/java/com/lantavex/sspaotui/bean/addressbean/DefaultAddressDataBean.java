/*
 * Response whose data is a single address entry, plus the inherited msg and status.
 */
package com.lantavex.sspaotui.bean.addressbean;

import com.lantavex.sspaotui.bean.PublicResultBean;

public class DefaultAddressDataBean extends PublicResultBean {

	public AddressIteamDataBean data;

}
