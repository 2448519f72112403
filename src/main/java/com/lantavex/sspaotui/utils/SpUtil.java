/*
 * Process-wide singleton around the private "sousou_paotui" SharedPreferences file. It stores the
 * login user id, the token, a new-message flag, and the chosen send location, address and
 * coordinates. The SharedPreferences and its single Editor are static and created on the first
 * getInstance; every setter writes through that shared Editor and commits synchronously. Getters
 * return "" or false for keys that were never written.
 */
package com.lantavex.sspaotui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lantavex.sspaotui.dao.bean.UserBean;

public class SpUtil {
	private static SharedPreferences sp;
	private static SpUtil spUtil;
	private static SharedPreferences.Editor edit;
	private static final String SP_FILENAME = "sousou_paotui";
	private static final String SP_KEY_SEND_FOOD_LATITUDE = "send_latitude";
	private static final String SP_KEY_SEND_FOOD_LONGITUDE = "send_longitude";
	private static final String SP_KEY_USER_ID = "userId";
	private static final String SP_KEY_USER_TOKEN = "user_token";//用户登录的token
	private static final String SP_KEY_USER_MESSAGE_NUM = "user_my_message_num";//是否有新消息

	private static final String SP_KEY_SEND_FOOD_LOCATION = "send_location";//发送位置
	private static final String SP_KEY_SEND_FOOD_ADDRESS = "send_address";//发送详细地址

	private SpUtil(Context context) {
		createSp(context);
	}

	/**
	 * Not synchronized. Only the context passed on the first call is used; later contexts are
	 * ignored.
	 */
	public static SpUtil getInstance(Context context) {
		if (null == spUtil) {
			spUtil = new SpUtil(context);
		}
		return spUtil;
	}

	private void createSp(Context context) {
		if (null == sp || null == edit) {
			sp = context.getSharedPreferences(SP_FILENAME, Context.MODE_PRIVATE);
			edit = sp.edit();
		}
	}

	/**
	 * 保存登录用户信息
	 * 
	 * @param data
	 */
	public void saveLoginData(UserBean data) {
		try {
			// Stores member_id as text under the same key that saveUserId uses, so each overwrites
			// the other. Any exception, for example from a null data, is printed and swallowed.
			edit.putString(SP_KEY_USER_ID, String.valueOf(data.member_id)).commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void saveUserToken(String token) {
		// commit writes to disk on the calling thread and returns a success flag, which these
		// setters ignore.
		edit.putString(SP_KEY_USER_TOKEN, token).commit();
	}
	public String getUserToken() {
		return sp.getString(SP_KEY_USER_TOKEN, "");
	}

	public void saveUserId(String id) {
		edit.putString(SP_KEY_USER_ID, id).commit();
	}

	public String getUserId() {
		return sp.getString(SP_KEY_USER_ID, "");
	}

	public void saveUserMessage(boolean hasNewMessage) {
		edit.putBoolean(SP_KEY_USER_MESSAGE_NUM, hasNewMessage).commit();
	}

	public boolean getUserMessage() {
		return sp.getBoolean(SP_KEY_USER_MESSAGE_NUM, false);
	}

	/**
	 * 发送位置
	 */
	public String getSpKeySendFoodLocation() {
		return sp.getString(SP_KEY_SEND_FOOD_LOCATION, "");
	}

	public String getSpKeySendFoodAddress() {
		return sp.getString(SP_KEY_SEND_FOOD_ADDRESS, "");
	}

	public String getSpKeySendFoodLatitude() {
		return sp.getString(SP_KEY_SEND_FOOD_LATITUDE, "");
	}
	public String getSpKeySendFoodLongitude() {
		 return sp.getString(SP_KEY_SEND_FOOD_LONGITUDE, "");
	}

	public void setSpKeySendFoodLocation(String location) {
		edit.putString(SP_KEY_SEND_FOOD_LOCATION, location).commit();
	}

	public void setSpKeySendFoodAddress(String address) {
		edit.putString(SP_KEY_SEND_FOOD_ADDRESS, address).commit();
	}

	/**
	 * Coordinates are stored as strings through String.valueOf, so 31.2 is kept as "31.2". The
	 * getters return them as strings, and callers must parse them.
	 */
	public void setSpKeySendFoodLatitude(double latitude) {
		edit.putString(SP_KEY_SEND_FOOD_LATITUDE,String.valueOf(latitude)).commit();
	}
	public void setSpKeySendFoodLongitude(double longitude) {
		edit.putString(SP_KEY_SEND_FOOD_LONGITUDE,String.valueOf(longitude)).commit();
	}
}
