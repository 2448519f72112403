/*
 * Shows a splash image, then opens the guide or the main screen after a two-second delay. onCreate
 * sets up the push client, reads the interface URL from manifest meta-data and refreshes
 * StatusManager. It also warns when offline, decides from shared preferences whether this is a
 * first launch, and starts a Baidu location client. The first non-null fix stores the city in
 * Const and the position in StatusManager, then stops the client. onResume queues a delayed
 * message, and mHandler turns it into the switch to GuideActivity or MainActivity, finishing the
 * splash.
 */
package com.lantavex.sspaotui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.NetUtils;

@SuppressLint("HandlerLeak")
public class SplashScreenActivity extends Activity implements BDLocationListener {
	/**
	 * Public and static, so the value read from meta-data stays reachable after this activity
	 * finishes.
	 */
	public static String interfaceUrl= "";
	public static String packageName;
	/**
	 * Delay in milliseconds before the switch: 2000 ms, that is two seconds.
	 */
	private static final int sleepTime = 2000;
	private static final String SHAREDPREFERENCES_NAME = "my_pref";
	private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
	/**
	 * Message codes handled by mHandler; onResume and onDestroy remove both before queuing or
	 * tearing down.
	 */
	private static final int SWITCH_MAINACTIVITY = 1000;
	private static final int SWITCH_GUIDACTIVITY = 1001;
	private ImageView logo;
	public static String clientid;
	private LocationClient mLocationClient = null;
	/**
	 * Computed once in onCreate, so later resumes all pick the same target.
	 */
	private boolean mFirst;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash_layout);
		initUtils();
		initView();
		initListener();
	}
	private void initUtils(){
		
		PushManager.getInstance().initialize(this.getApplicationContext()); 
		clientid=PushManager.getInstance().getClientid(this);
		readInterfaceUrl();
		StatusManager.getInstance().refresh(SplashScreenActivity.this);
		if(!NetUtils.isNetworkConnected(this)){
			Toast.makeText(getApplicationContext(), "当前网络不可用！", Toast.LENGTH_LONG).show();
		}
		// Only a null context or a null or empty class name skips the preference lookup; that case
		// returns false and leads to the main screen.
		mFirst = isFirstEnter(SplashScreenActivity.this, SplashScreenActivity.this.getClass().getName());
		packageName = getPackageName();
		// Location starts last, after StatusManager has been refreshed, so a fix lands on the
		// refreshed state.
		getTheCurrentLatLng();
	}
	private void initView(){
		logo = (ImageView) findViewById(R.id.splash_logo);
		
		
	}
	private void initListener(){
	}

	
	/**
	 * 获取当前位置
	 */
	public void getTheCurrentLatLng() {
		// A fresh client is created on each call; the field holds only the latest one for stop and
		// unregister.
		mLocationClient = new LocationClient(this.getApplicationContext());
		LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度,默认值gcj02
        // A 1000 ms scan span makes the client deliver repeated fixes until
        // stopLocationClientListener runs.
        option.setScanSpan(1000);// 设置发起定位请求的间隔时间为1000ms
        option.setIsNeedAddress(true);// 返回的定位结果包含地址信息
        option.setNeedDeviceDirect(true);// 返回的定位结果包含手机机头的方向
        mLocationClient.setLocOption(option);
        startLocationClientListener() ;
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		if (location == null) {
			// A null result restarts the client, which keeps this activity registered and waits
			// for the next fix.
			mLocationClient.start();
		} else {
			Const.myCity=location.getCity();
			LatLng mNowLocation = new LatLng(location.getLatitude(), location.getLongitude());
			StatusManager.getInstance().setLatLng(mNowLocation);
			// Stopping after the first usable fix means only that position and city are stored.
			stopLocationClientListener();
		}
	}
	
	/**
	 * 停止定位监听
	 */
	public void stopLocationClientListener() {
		// Stops the client before unregistering this listener; onDestroy calls this even when a
		// fix has already stopped it.
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(this);
	}

	/**
	 * 开启定位监听
	 */
	public void startLocationClientListener() {
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
	}
	
	private void readInterfaceUrl(){
		try {
			ApplicationInfo appInfo = getPackageManager().getApplicationInfo(
					getPackageName(), PackageManager.GET_META_DATA); 
			// interfaceUrl keeps its previous value, "" at start, if the package lookup throws.
			interfaceUrl=appInfo.metaData.getString("INTERFACE_URL");
		}catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onResume() {
		super.onResume();
		logo.setImageResource(R.mipmap.splash_bg);
		// mFirst was fixed in onCreate, so every resume queues the same target after the same
		// delay. A switch still queued from an earlier resume is dropped first.
		mHandler.removeMessages(SWITCH_MAINACTIVITY);
		mHandler.removeMessages(SWITCH_GUIDACTIVITY);
		if (mFirst) {
			mHandler.sendEmptyMessageDelayed(SWITCH_GUIDACTIVITY, sleepTime);
		} else {
			mHandler.sendEmptyMessageDelayed(SWITCH_MAINACTIVITY, sleepTime);
		}
	}
	
	/**
	 * 
	 * 抽取判断是否第一次打开的方法
	 * 
	 * @param context
	 * @param className
	 * @return true if it needs switch to guide; otherwise return false.
	 */
	private boolean isFirstEnter(Context context, String className) {
		if (context == null || className == null
				|| "".equalsIgnoreCase(className))
			return false;
		String mResultStr = context.getSharedPreferences(SHAREDPREFERENCES_NAME,
				Context.MODE_PRIVATE).getString(KEY_GUIDE_ACTIVITY, "");// 取得相应值，如果没有该值，说明还未写入，返回true
		// Only the stored string "false", in any case, means the guide was seen. With nothing
		// stored the default "" gives true and the guide opens. Nothing in this file writes that
		// key.
		if (mResultStr.equalsIgnoreCase("false")) {
			return false;
		} else {
			return true;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		this.mHandler.removeMessages(SWITCH_MAINACTIVITY);
		this.mHandler.removeMessages(SWITCH_GUIDACTIVITY);
		// A client still waiting for its first fix stops with the splash.
		stopLocationClientListener();
	}
	
	  /**
     * Handler:跳转到不同界面
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case SWITCH_MAINACTIVITY:
                    Intent mainIntent = new Intent();
                    mainIntent.setClass(SplashScreenActivity.this,
                            MainActivity.class);
                    startActivity(mainIntent);
                    // Finishing removes the splash from the back stack, so Back from the next
                    // screen does not return here.
                    SplashScreenActivity.this.finish();
                    break;
                case SWITCH_GUIDACTIVITY:
                    Intent guideIntent = new Intent();
                    // TYPE is set to 1 only on the guide intent.
                    guideIntent.putExtra("TYPE", 1);
                    guideIntent.setClass(SplashScreenActivity.this,
                    		GuideActivity.class);
                    startActivity(guideIntent);
                    SplashScreenActivity.this.finish();
                    break;
            }
            super.handleMessage(msg);
        }
    };
}
