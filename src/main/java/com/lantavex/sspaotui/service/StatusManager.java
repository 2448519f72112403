/*
 * Keeps app-wide session state in a lazily created singleton: token and login flag, push client
 * id, location, user profile, avatar bitmap and a stack of activities. login writes the token to
 * the "token" SharedPreferences file and calls refresh, which reads it back. A non-empty token
 * marks the user as logged in, fetches the profile through upDataUser and passes the client id to
 * loadingCid. logout clears the stored token, tells the server using the old in-memory token and
 * refreshes. The profile and avatar are filled by asynchronous callbacks, so getUser and
 * getHeadBitmap reflect them only after those finish.
 */
package com.lantavex.sspaotui.service;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.lantavex.sspaotui.dao.bean.Coupon;
import com.lantavex.sspaotui.dao.bean.UserProfile;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.utils.VolleyUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StatusManager 
{
	private static StatusManager manager=null;
	
	private 			SharedPreferences   share;
	private 			boolean 			isLogin=false;
	public				boolean 			isBeOverdue=false;
	private  			String  			cid="";
	private 			String  			token="";
	private 			LatLng 				latLng=null;
	private 			UserProfile 		user=new UserProfile();
	private 			Bitmap 				headBitmap=null;
	/**
	 * Index 0 is the most recent entry: putActivity inserts at the front and getMaskActivityTop
	 * removes from the front, so the list works as a stack.
	 */
	private 			List<Activity> 		activityList=new ArrayList<Activity>();
	
	private StatusManager()
	{
		
	}
	
	public static StatusManager getInstance()
	{
		if(manager==null)
			 manager=new StatusManager();
		return manager;
	}
	
	public boolean isLogin() 
	{
		return isLogin;
	}


	


	public String getToken()
	{
		return token;
	}
	
	public void setToken(String token)
	{
		this.token = token;
	}
	

	//监听是否有Acitivity在栈里面
	public boolean hasTopActivity()
	{
		return activityList.size()>0?true:false;
	}
	
	//往后台存放Acitivity
	public void putActivity(Activity mActivity)
	{
		activityList.add(0, mActivity);
	}
	
	//移除指定Acitivity
	public void removeActivity(Activity mActivity)
	{
		// Removes the first equal entry; does nothing if the activity is absent.
		activityList.remove(mActivity);
	}
	
	//获取后台Activity
	public Activity getMaskActivityTop()
	{
		// This both removes and returns the entry. On an empty list remove(0) throws
		// IndexOutOfBoundsException, so check hasTopActivity first.
		return activityList.remove(0);
	}
	

	//获取LatLng
	public LatLng getLatLng() 
	{
		return latLng;
	}


	//设置LatLng
	public void setLatLng(LatLng latLng)
	{
		this.latLng = latLng;
	}

	
	//获取头像Bitmap
	public Bitmap getHeadBitmap() 
	{
		return headBitmap;
	}
	
	public String getCid() 
	{
		return cid;
	}


	public void setHeadBitmap(Bitmap headBitmap)
	{
		this.headBitmap = headBitmap;
	}
	
	
	//加载个推的client
	public void loadingCid(Context mContext,String mcid)
	{

		// Only when logged in with a non-empty id is the id stored and sent with the token;
		// otherwise PushManager.getClientid is called and cid is left unchanged. refresh passes
		// the stored cid, which is still "" on the first login, so that path takes the else
		// branch. The push receiver calls this method when a client id arrives.
		if(isLogin&& !"".equals(mcid))
		{
			
			this.cid=mcid;
			InteractiveManager mInter=InteractiveManager.defaultManager();
			mInter.updateClientid(token, "android", mcid);
		}
		else
			PushManager.getInstance().getClientid(mContext);
			
	}
	

	
	//关闭目前所有的Acitivity
	public void finishRecordActivity()
	{
		// Calls finish on each recorded activity but leaves them all in activityList.
		for(int i=0;i<activityList.size();i++)
			activityList.get(i).finish();
	}

	//重新加载
	public void refresh(Activity mActivity)
	{
		// Reads the "token" key from the private "token" file; the "" default stands for a missing
		// token and means logged out.
		token=mActivity.getSharedPreferences("token", Context.MODE_PRIVATE).getString("token", "");
		
		if("".equals(token))
			isLogin=false;
		else
		{
			isLogin=true;
			upDataUser(mActivity);
			loadingCid(mActivity,cid);
		}
			
		
	}
	
	//登录
	public void login(Activity mActivity,String mtoken)
	{	
		SharedPreferences share=mActivity.getSharedPreferences("token",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=share.edit();
		edit.putString("token", mtoken);
		// commit writes synchronously, before refresh reads the same key back.
		edit.commit();	
		refresh(mActivity);
	}
	
	//退出登录
	public void logout(Activity mActivity) 
	{
		SharedPreferences share=mActivity.getSharedPreferences("token",Context.MODE_PRIVATE);
		SharedPreferences.Editor edit=share.edit();
		edit.putString("token", "");
		edit.commit();
		
		InteractiveManager interactiveManager = InteractiveManager.defaultManager();
		// Uses the in-memory token before refresh replaces it with the now-empty stored value.
		interactiveManager.logOut(mActivity,token);
		SpUtil.getInstance(mActivity).saveUserToken("");
		refresh(mActivity);
		// Cleared after refresh, because refresh with an empty token only resets isLogin and
		// leaves the old profile and bitmap in place.
		this.user=new UserProfile();
		this.headBitmap=null;
	}
	
	
	//更新客户信息
	public void upDataUser(final Activity mActivity)
	{
		InteractiveManager mInter=InteractiveManager.defaultManager();
		// The callback fills user only when status is true; a false status or an error leaves user
		// as it was.
		mInter.getMeProfile(mActivity, token, new InteractiveManager.SimpleListener()
		{
			@Override
			public void onFinsh(JSONObject json) throws JSONException 
			{
					if (json.getBoolean("status")) 
					{
						JSONArray profileData=json.getJSONObject("data").getJSONArray("profile");
						double income = json.getJSONObject("data").getDouble("income");
						user.setIncome(income);
						String  couponsNum=json.getJSONObject("data").getString("coupons");
						user.setCouponsNum(couponsNum);
						JSONObject profileJson=profileData.getJSONObject(0);
						// The cellphone is read from the nested user object inside the first
						// profile entry.
						user.setCellphone(profileJson.getJSONObject("user").getString("cellphone"));
						StringUtil.inSetter(user, profileJson);
						//礼金和优惠券
						JSONArray jsonMoney = json.getJSONObject("data").getJSONArray("giftmoney");
						JSONArray jsonCoupon = json.getJSONObject("data").getJSONArray("coupon");
						user.setNewsCount(json.getJSONObject("data").getInt("messages"));
						List<Coupon> listMoney = new ArrayList<Coupon>();
						List<Coupon> listCoupon = new ArrayList<Coupon>();
						for (int i = 0; i < jsonMoney.length(); i++) 
						{
							Coupon temp = new Coupon();
							StringUtil.inSetter(temp, jsonMoney.getJSONObject(i));
							// Type 1 tags entries from giftmoney and type 2 tags those from
							// coupon, so both lists can share the Coupon class.
							temp.type = 1;
							listMoney.add(temp);
						}
						for (int i = 0; i < jsonCoupon.length(); i++) 
						{
							Coupon temp = new Coupon();
							StringUtil.inSetter(temp, jsonCoupon.getJSONObject(i));
							temp.type = 2;
							listCoupon.add(temp);
						}
						user.setGiftMoneys(listMoney);
						user.setCoupons(listCoupon);
					}
			}

			@Override
			public void onError(String error) 
			{
				
			}
		});
	}
	
	//下载头像
	public void loadingHeadBitmap(final Activity mActivity,String puuid)
	{
			// Fetches only when no bitmap is held; logout sets it to null, so the next user's
			// avatar loads fresh.
			if(headBitmap==null)
			{
				InteractiveManager mInter=InteractiveManager.defaultManager();
				InteractiveManager.SimpleListener listener = new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject json) throws JSONException {
						String privateUrl = json.getJSONObject("data").getString("privateUrl");
						// Cancels any pending request tagged HeadImage before adding this one, so
						// only the latest avatar request is left in the queue.
						VolleyUtil.getQueue(mActivity).cancelAll("HeadImage");
						// Maximum width and height of 0, 0 decode at full size, and RGB_565 uses 2
						// bytes per pixel.
						ImageRequest imageRequest = new ImageRequest(privateUrl, new Response.Listener<Bitmap>() {
							@Override
							public void onResponse(Bitmap response) {
								headBitmap = response;
							}
						}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

							@Override
							public void onErrorResponse(VolleyError error) {
							}
						});
						imageRequest.setTag("HeadImage");
						VolleyUtil.getQueue(mActivity).add(imageRequest);	
					}
					@Override
					public void onError(String error) {
					}
				};
				 // The first step requests data for puuid; the listener above then reads
				 // privateUrl from the response and queues the image request.
				 mInter.getDownloadToken(mActivity, puuid, 1, listener);
			}
		}
	

	
	public UserProfile getUser() 
	{
		return user;
	}	
}
