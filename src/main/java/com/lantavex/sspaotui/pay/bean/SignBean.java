/*
 * Holds one payment record: an order number, a source order id, a sign string and an amount split
 * into a third-party part and a surplus part, which getTotal adds back together.
 */
package com.lantavex.sspaotui.pay.bean;

import java.io.Serializable;

public class SignBean implements Serializable {
	
	/**
	 * Fixed value, so serialized instances still match this class as long as its fields stay
	 * compatible.
	 */
	private static final long serialVersionUID = -2997753198326372349L;
	private String sign;
	 private String out_trade_no;
	 private String srcOrderId;
	 private double trdPartyPayment;
	 private double surplusPayment;
	 
	 

	
	public String getSrcOrderId() {
		return srcOrderId;
	}

	public void setSrcOrderId(String srcOrderId) {
		this.srcOrderId = srcOrderId;
	}

	public String getSign() {
		return sign;
	}
	
	public String getOut_trade_no() {
		return out_trade_no;
	}
	
	public double getTrdPartyPayment() {
		return trdPartyPayment;
	}

	public double getSurplusPayment() {
		return surplusPayment;
	}
	
	/**
	 * Adds the two parts, e.g. 12.5 from the third party plus 2.5 from surplus gives 15.0; no
	 * rounding is applied to the double sum.
	 */
	public double getTotal() {
		return getTrdPartyPayment() + getSurplusPayment();
	}
	
	public void setSurplusPayment(double surplusPayment) {
		this.surplusPayment = surplusPayment;
	}
	
	public void setTrdPartyPayment(double trdPartyPayment) {
		this.trdPartyPayment = trdPartyPayment;
	}

	public void setOut_trade_no(String out_trade_no) {
		this.out_trade_no = out_trade_no;
	}

	@Override
	public String toString() {
		return "SignBean [sign=" + sign + ", out_trade_no=" + out_trade_no
				+ ", trdPartyPayment=" + trdPartyPayment + ", surplusPayment="
				+ surplusPayment + "]";
	}

}
