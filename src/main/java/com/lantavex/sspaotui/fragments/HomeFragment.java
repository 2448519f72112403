/*
 * Builds the home screen: a looping banner loaded from the server, four entry tiles sized from the
 * screen width, and a city label filled by a Baidu location lookup. initView sizes the views and
 * requests the banner, whose reply reaches onHttpSuccess under the HOME_BANNER tag and is passed
 * on to initBanner. The tiles go through goShop or goSendOrder, which open a login screen when the
 * user is not logged in; onActivityResult then resumes the chosen action. onResume starts a
 * location lookup only while StatusManager has no LatLng, and onReceiveLocation keeps the first
 * valid fix and stops the client.
 */
package com.lantavex.sspaotui.fragments;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.LoginActivity;
import com.lantavex.sspaotui.activity.MainSendOrdersActivity;
import com.lantavex.sspaotui.activity.ShopActivty;
import com.lantavex.sspaotui.adapter.HomeBannerViewPagerAdapter;
import com.lantavex.sspaotui.bean.bannerbean.BannerDataBean;
import com.lantavex.sspaotui.bean.bannerbean.HomeBannerBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.view.bannerview.CircleFlowIndicator;
import com.lantavex.sspaotui.view.bannerview.ViewFlow;

public class HomeFragment extends BaseFragment implements View.OnClickListener,
		View.OnTouchListener, BDLocationListener{
	private TextView cityTextView;
	private ViewFlow viewPagerViewFlow;
	private CircleFlowIndicator circleFlowIndicator;
	private ImageView shopImageView;
	private ImageView sendImageView;
	private ImageView queueImageView;
	private ImageView personalityImageView;
	private ScrollView homeScrollView;
	/**
	 * Null until the first lookup; each call to getTheCurrentLatLng replaces it with a new client.
	 */
	private LocationClient mLocationClient = null;
	/**
	 * Index chosen by the last tile tap; it is kept in a field so it survives the trip through
	 * LoginActivity and reaches goSendOrder from onActivityResult.
	 */
	private int position;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.fragment_home_layout;
	}

	@Override
	protected void initUtils() {

	}

	@Override
	protected void initView(View view) {
		cityTextView = (TextView) view
				.findViewById(R.id.text_home_location_city);
		// Shows a city found by an earlier lookup; otherwise the label keeps the layout's text
		// until onReceiveLocation sets it.
		if(Const.myCity != null){
			cityTextView.setText(Const.myCity);
		}
		viewPagerViewFlow = (ViewFlow) view
				.findViewById(R.id.viewflow_home_banner);
		// Banner height is 3/8 of the screen width in integer math, e.g. 1080 px wide gives
		// 1080*3/8 = 405 px.
		viewPagerViewFlow.getLayoutParams().height = (LUtils
				.getWidthPixels(getActivity()) * 3 / 8);
		circleFlowIndicator = (CircleFlowIndicator) view
				.findViewById(R.id.viewflowindic_home_circle);

		shopImageView = (ImageView) view
				.findViewById(R.id.image_home_type_shop);
		sendImageView = (ImageView) view
				.findViewById(R.id.image_home_type_send);
		queueImageView = (ImageView) view
				.findViewById(R.id.image_home_type_quene);
		personalityImageView = (ImageView) view
				.findViewById(R.id.image_home_type_personality);
		homeScrollView = (ScrollView) view.findViewById(R.id.home_scrollview);
		// Each tile is half the screen width scaled by 290/305, so 1080 px gives 540*290/305 ≈
		// 513.4, truncated to 513 px.
		shopImageView.getLayoutParams().height = (int) (LUtils
				.getWidthPixels(getActivity()) * 0.5 * 290 / 305);
		sendImageView.getLayoutParams().height = (int) (LUtils
				.getWidthPixels(getActivity()) * 0.5 * 290 / 305);
		queueImageView.getLayoutParams().height = (int) (LUtils
				.getWidthPixels(getActivity()) * 0.5 * 290 / 305);
		personalityImageView.getLayoutParams().height = (int) (LUtils
				.getWidthPixels(getActivity()) * 0.5 * 290 / 305);
		// The token is sent only when logged in; either way the reply is handled under the
		// HOME_BANNER tag.
		if (StatusManager.getInstance().isLogin()) {
			getRequest(HttpConstants.HOME_BANNER,
					HttpConstants.URL_HOME_BANNER, StatusManager.getInstance()
							.getToken());
		} else {
			getRequest(HttpConstants.HOME_BANNER,
					HttpConstants.URL_HOME_BANNER, null);
		}
	}

	@Override
	protected void initListener() {
		shopImageView.setOnClickListener(this);
		sendImageView.setOnClickListener(this);
		queueImageView.setOnClickListener(this);
		personalityImageView.setOnClickListener(this);
		viewPagerViewFlow.setOnTouchListener(this);
	}

	/**
	 * While a finger is down or moving on the banner, the outer ScrollView is told not to
	 * intercept, so horizontal swipes reach the ViewFlow; lifting the finger lets the ScrollView
	 * intercept again. Returning false leaves the event for the ViewFlow to handle.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		if (v instanceof ViewFlow) {
			switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				homeScrollView.requestDisallowInterceptTouchEvent(true);
				break;
			case MotionEvent.ACTION_UP:
				homeScrollView.requestDisallowInterceptTouchEvent(false);
				break;
			case MotionEvent.ACTION_MOVE:
				homeScrollView.requestDisallowInterceptTouchEvent(true);
				break;
			default:
				break;
			}
		}
		return false;
	}
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only result code 1002 resumes an action; the request code tells which tap started the
		// login, and position still holds that tap's index.
		if(resultCode == 1002){
			switch (requestCode) {
			case Const.LOGIN_ENTER_SHOP_REQUEST:
				goShop();
				break;
			case Const.HOME_SEND_ORDER_LOGIN_REQUEST:
				goSendOrder(position);
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void onClick(View v) {
		// With no network no screen opens, and only the toast appears.
		if(NetUtils.isNetworkConnected(getActivity())){
			switch (v.getId()) {
			case R.id.image_home_type_shop:
				goShop();
				break;
			case R.id.image_home_type_send:
				//跳转下单
				position = 0;
				goSendOrder(position);
				break;
			case R.id.image_home_type_quene:
				//跳转下单
				position = 3;
				goSendOrder(position);
				break;
			case R.id.image_home_type_personality:
				//跳转下单
				position = 8;
				goSendOrder(position);
				break;
			default:
				break;
			}
		}else{
			alertToast("当前没有网络，请检查您的网络");
		}
		
	}
	@Override
	protected void onHttpFailure(int tag) {
		super.onHttpFailure(tag);
		alertToast(R.string.error_nonet);
	}
	@Override
	protected void onHttpSuccess(int tag, String jsonResult) {
		super.onHttpSuccess(tag, jsonResult);

		switch (tag) {
		case HttpConstants.HOME_BANNER:
			// 加载首页幻灯片
			HomeBannerBean homeBannerBean = JSONObject.parseObject(jsonResult,
					HomeBannerBean.class);
			BannerDataBean bannerDataBean = homeBannerBean.data;
			// Indicator width grows with the image count, e.g. 4 images at a 12 px dimension give
			// 48 px.
			circleFlowIndicator.getLayoutParams().width = (int)(bannerDataBean.imgs.size()*getResources().getDimension(R.dimen.home_banner_circle_with));
			circleFlowIndicator.setVisibility(View.VISIBLE);
			circleFlowIndicator.startAnimation(AnimationUtils.loadAnimation(
					getActivity(), android.R.anim.fade_in));
			initBanner(bannerDataBean);
			break;
		default:
			break;
		}
	}

	/**
	 * Gives the image list to a looping adapter, tells the ViewFlow the real image count, links
	 * the dot indicator and starts auto-advance every 3000 ms. The start index is a multiple of
	 * the image count (5 images give 5000), far from index 0 of the looped range.
	 */
	private void initBanner(BannerDataBean bannerDataBean) {
		viewPagerViewFlow.setAdapter(
				new HomeBannerViewPagerAdapter(getActivity(),
						bannerDataBean.imgs).setInfiniteLoop(true));
		viewPagerViewFlow.setmSideBuffer(bannerDataBean.imgs.size()); // 实际图片张数
		viewPagerViewFlow.setFlowIndicator(circleFlowIndicator);
		viewPagerViewFlow.setTimeSpan(3000);
		viewPagerViewFlow.setSelection(bannerDataBean.imgs.size() * 1000); // 设置初始位置
		viewPagerViewFlow.startAutoFlowTimer(); 
	}
	@Override
	public void onResume() {
		super.onResume();
		// Once a fix is stored in StatusManager, later resumes skip the lookup.
		if(StatusManager.getInstance().getLatLng() == null){
			getTheCurrentLatLng();
		}
	}
	@Override
	public void onPause() {
		super.onPause();
		// A lookup still running stops here; onResume starts a new one while no position is stored.
		if(mLocationClient != null){
			stopLocationClientListener();
		}
	}
	//得到当前的经纬度
	public void getTheCurrentLatLng(){	
		// Options are set on the new client before startLocationClientListener registers and
		// starts it.
		mLocationClient= new LocationClient(getActivity());
		LocationClientOption mOption = new LocationClientOption();
		//设置定位模式
		mOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
		//返回的定位结果是百度经纬度，默认值gcj02
		mOption.setCoorType("bd09ll");
		//设置发起定位请求的间隔时间为1000ms
		mOption.setScanSpan(1000);
		// Address data is requested so that location.getCity() has a value in onReceiveLocation.
		mOption.setIsNeedAddress(true);
		mOption.setNeedDeviceDirect(true);
		//设置locationClientOption
		mLocationClient.setLocOption(mOption);
		//注册LocationListener监听器
		startLocationClientListener();
	}

	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null or failed result restarts the client. The first real fix stores city and LatLng,
		// then stops and unregisters, so the 1000 ms scans end.
		if(location == null || (location.getLocType() != BDLocation.TypeGpsLocation
				&& location.getLocType() != BDLocation.TypeNetWorkLocation
				&& location.getLocType() != BDLocation.TypeOffLineLocation)){
			mLocationClient.start();
		}else{
			Const.myCity = location.getCity();
			cityTextView.setText(Const.myCity);
			LatLng mNowLocation = new LatLng(location.getLatitude(),
					location.getLongitude());
			StatusManager.getInstance().setLatLng(mNowLocation);
			stopLocationClientListener();				
		}
	
		
	}
	
	/**
	 * Needs a non-null client: onPause checks first, and onReceiveLocation runs only after a
	 * client was started.
	 */
	public void stopLocationClientListener() {
		mLocationClient.stop();
		mLocationClient.unRegisterLocationListener(this);
	}
	
	/**
	 * Registers before starting so that the first result from the new client reaches
	 * onReceiveLocation.
	 */
	public void startLocationClientListener() {
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
	}
	
	/**
	 * A user who is not logged in goes to LoginActivity, whose result returns under
	 * LOGIN_ENTER_SHOP_REQUEST and calls this again.
	 */
	private void goShop(){
		if (StatusManager.getInstance().isLogin()) {
			Intent intent = new Intent(getActivity(), ShopActivty.class);
			startActivity(intent);
		} else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, Const.LOGIN_ENTER_SHOP_REQUEST);
		}
	}
	
	/**
	 * Passes position as the "POSITION" extra; if the user is logged out, the login result returns
	 * under HOME_SEND_ORDER_LOGIN_REQUEST and this runs again with the saved position.
	 */
	private void goSendOrder(int position){
		if(StatusManager.getInstance().isLogin()) {
			Intent intent = new Intent(getActivity(), MainSendOrdersActivity.class);
			intent.putExtra("POSITION", position);
			startActivity(intent);
		}else {
			Intent intent = new Intent(getActivity(), LoginActivity.class);
			startActivityForResult(intent, Const.HOME_SEND_ORDER_LOGIN_REQUEST);
		}
	}
}
