/*
 * A lazily created singleton that parses a banner response. loadResouce appends each string in
 * data.dynamic to adggList, builds an AdsGG from each object in data.imgs and appends it to the
 * caller's topList, then sets isLoading. If any key is missing, the exception is printed and
 * topList keeps whatever was appended before the failure.
 */
package com.lantavex.sspaotui.service;

import com.lantavex.sspaotui.dao.bean.AdsGG;
import com.lantavex.sspaotui.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DynamicManager 
{
	private static DynamicManager mDynamic=null;
	public  boolean isLoading=false;
	private int  version;
	private List<AdsGG> list;
	private List<String> adggList;

	private DynamicManager()
	{
		list=new ArrayList<AdsGG>();	
		adggList=new ArrayList<String>();
	}
	
	//单例
	public static DynamicManager Instance()
	{
		// Not synchronized; the first caller creates the instance.
		if(mDynamic==null)
			mDynamic=new DynamicManager();
		
		return mDynamic;
	}

	public List<AdsGG> loadResouce(JSONObject json,List<AdsGG> topList)
	{
		try 
		{
			if(json.getBoolean("status"))
			{			
				JSONObject jsonData=json.getJSONObject("data");
				JSONArray adggArray=jsonData.getJSONArray("dynamic");
				int i=0;
				// adggList is not cleared here, so a second response adds its strings after those
				// of the first.
				for(i=0;i<adggArray.length();i++)
					adggList.add(adggArray.getString(i));
				
				JSONArray jsonImgs = jsonData.getJSONArray("imgs");
				for (i = 0; i < jsonImgs.length(); i++)
				{
					JSONObject jsonValue = (JSONObject) jsonImgs.get(i);
					//缺少expireAt时抛出异常
					jsonValue.getString("expireAt");
					AdsGG adsGG = new AdsGG();
					StringUtil.inSetter(adsGG, jsonValue);
					topList.add(adsGG);
				}
				// Reached only after both arrays parse fully; an exception partway leaves the flag
				// unchanged.
				isLoading=true;
			}
			else
				System.out.println("横幅加载失败!");
			
		} 
		catch (JSONException e)
		{
			e.printStackTrace();
		}		
		
		// Returns the same list object the caller passed in, now extended.
		return topList;
	}
	
	
	
	public List<AdsGG> getList() 
	{
		return list;
	}

	public List<String> getAdggList() {
		return adggList;
	}



	public int getVersion() 
	{
		return version;
	}

	
}
