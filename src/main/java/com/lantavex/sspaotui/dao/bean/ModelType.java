/*
 * Holds short order-type codes and matching label strings as constants.
 */
package com.lantavex.sspaotui.dao.bean;

public class ModelType{
	/**
	 * MODEL and SHORTMODEL each have nine entries paired by position, so reordering one without
	 * the other mismatches codes and labels.
	 */
	public static final String[] MODEL = new String[]{"bw","pb","dh","qe","pt","rp","st","hk","hw"};
	public static final String[] SHORTMODEL = new String[]{"\u55d6\u55d6\u53d6\u9001","\u55d6\u55d6\u987a\u8d2d","\u55d6\u55d6\u987a\u9a7e","\u55d6\u55d6\u6392\u961f","\u55d6\u55d6\u517c\u804c","\u55d6\u55d6\u7ef4\u4fee","\u55d6\u55d6\u63a5\u9001","\u55d6\u55d6\u5bb6\u653f","\u79c1\u4eba\u5b9a\u5236"};


	/**
	 * MODEL_OTHER is the only code here that is absent from MODEL and the only uppercase one; each
	 * other constant repeats a MODEL entry, for example MODEL_QUEUE "qe" is MODEL[3].
	 */
	public static final String MODEL_OTHER = "OT";

	public static final String MODEL_AID = "hw"; //快快应急
	public static final String MODEL_BUY = "pb"; //快快顺购
	public static final String MODEL_DRIVING = "dh"; //快快顺驾
	public static final String MODEL_HMAKING = "hk"; //快快家政
	public static final String MODEL_MAINTAIN = "rp"; //快快维修
	public static final String MODEL_PARTIME = "pt"; //快快兼职
	public static final String MODEL_QUEUE = "qe"; //快快排队
	public static final String MODEL_SHUNTAKE = "bw"; //快快顺带
	public static final String MODEL_TRANSFER = "st"; //快快接送
}
