/*
 * Handles push broadcasts by their integer action extra. Action 10001 carries a byte payload that
 * doPayload parses as JSON. Action 10002 carries a client id that goes to
 * StatusManager.loadingCid. doPayload opens a screen chosen by the payload's type. "web" opens
 * WebClilentActivity with the first web entry's URL and the current token, "order" opens
 * OrderDetailActivity with the order id, and "message" opens MyMessageActivity. Any exception is
 * caught and printed, so a malformed payload opens nothing.
 */
package com.lantavex.sspaotui.service;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lantavex.sspaotui.activity.MyMessageActivity;
import com.lantavex.sspaotui.activity.OrderDetailActivity;
import com.lantavex.sspaotui.activity.WebClilentActivity;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 个推推送消息
 */
@SuppressLint("HandlerLeak") 
public class PushDemoReceiver extends BroadcastReceiver 
{
	@Override
	public void onReceive(Context context, Intent intent)
	{
		Bundle bundle = intent.getExtras();
		bundle.toString();
        // getInt returns 0 when the key is absent, which falls to default and does nothing.
        switch (bundle.getInt("action")) 
        {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                if (payload != null) 
                    doPayload(context,new String(payload));
                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                StatusManager.getInstance().loadingCid(context,cid);
                break;
            default:
                break;
        }
	}

		public void doPayload(Context mContext,String data)
		{
			try
			{
				JSONObject jsonObject=new JSONObject(data);
				String type=jsonObject.getString("type");
				if("web".equals(type))
				{
					JSONArray mJSONArray=jsonObject.getJSONArray("web");
					// Only index 0 is read; an empty array throws, and the catch below swallows
					// it.
					JSONObject json=(JSONObject) mJSONArray.get(0);					
					String weburl=json.getString("weburl");
					Intent intent=new Intent();
					intent.setClass(mContext, WebClilentActivity.class);
					intent.putExtra("URL", weburl);
					
					String mtoken=StatusManager.getInstance().getToken();
					// An empty string is sent instead of nothing, so the TOKEN extra is always
					// present.
					if(mtoken !=null && !TextUtils.isEmpty(mtoken))
						intent.putExtra("TOKEN", mtoken);
					else
						intent.putExtra("TOKEN", "");
					
					// A receiver's context is not an Activity, and starting an activity from such
					// a context requires FLAG_ACTIVITY_NEW_TASK.
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}
				else if("order".equals(type))
				{
					JSONObject orderJson=jsonObject.getJSONObject("order");
					int id=orderJson.getInt("id");
					Intent intent=new Intent(mContext,OrderDetailActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.putExtra("order_id", id);
					mContext.startActivity(intent);
				}
				else if("message".equals(type))
				{
					Intent intent=new Intent(mContext,MyMessageActivity.class);
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					mContext.startActivity(intent);
				}			
			 }catch (Exception e) 
			 {
				e.printStackTrace();
			 }
		}

}
