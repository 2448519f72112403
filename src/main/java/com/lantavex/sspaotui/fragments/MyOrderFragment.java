/*
 * Shows a three-tab order screen in which a header row and a ViewPager of OrderListFragment pages
 * stay in step. Tab taps and page swipes both go through initResource, which resets all three
 * headers and then highlights one. initUtils registers a local broadcast receiver; when the
 * order-update broadcast arrives, initList resets the header and gives the pager a new adapter,
 * and onDestroy unregisters the receiver.
 */
package com.lantavex.sspaotui.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.utils.Const;

import java.util.ArrayList;

public class MyOrderFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{
	private TextView titleTextView;
	private TextView allTextView;
	private TextView waitTextView;
	private TextView adviceTextView;
	private LinearLayout allLinearLayout;
	private LinearLayout waitLinearLayout;
	private LinearLayout adviceLinearLayout;
	private View allView;
	private View waitView;
	private View adviceView;
	private ViewPager myOrderViewPager;
	private ArrayList<Fragment> fragList;
	/**
	 * Non-null once initUtils has run; onDestroy uses the null check to skip unregistering if it
	 * never did.
	 */
	public BroadcastReceiver orderBroadcastReciver;
	 
	@Override
	protected int getContentViewResourceId() {
		return R.layout.fragment_order_layout;
	}

	@Override
	protected void initUtils(){
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Const.BROADCAST_MY_ORDER_UPDATE_DATA);
		orderBroadcastReciver = new MyOrderUpdateBroadcastReciver();
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(orderBroadcastReciver, intentFilter);
	}
	@Override
	protected void initView(View view) {
		titleTextView = (TextView) view
				.findViewById(R.id.textview_main_title_name);
		titleTextView.setText(R.string.bottom_order);
		allTextView = (TextView) view.findViewById(R.id.text_my_order_all);
		waitTextView = (TextView) view.findViewById(R.id.text_my_order_wait);
		adviceTextView = (TextView) view.findViewById(R.id.text_my_order_advice);
		
		allLinearLayout  = (LinearLayout) view.findViewById(R.id.ll_my_order_all);
		waitLinearLayout  = (LinearLayout) view.findViewById(R.id.ll_my_order_wait);
		adviceLinearLayout  = (LinearLayout) view.findViewById(R.id.ll_my_order_advice);
		
		allView = view.findViewById(R.id.view_my_order_all);
		waitView = view.findViewById(R.id.view_my_order_wait);
		adviceView = view.findViewById(R.id.view_my_order_advice);
		
		myOrderViewPager = (ViewPager) view.findViewById(R.id.viewpager_my_order);
		
		initData();
	}
	/**
	 * Each page is an OrderListFragment told its order type through the "all_or_unfinished_order"
	 * argument. The order of the adds fixes page indices 0, 1 and 2, which onClick and
	 * onPageSelected rely on.
	 */
	public void initData(){
		fragList = new ArrayList<Fragment>();
		//全部 0
		OrderListFragment allFragment = new OrderListFragment();
		Bundle allBundle = new Bundle();
		allBundle.putInt("all_or_unfinished_order", Const.MY_ORDER_TYPE_ALL);
		allFragment.setArguments(allBundle);
		
		//待接单 3
		OrderListFragment waitFragment = new OrderListFragment();
		Bundle waitBundle = new Bundle();
		waitBundle.putInt("all_or_unfinished_order", Const.MY_ORDER_TYPE_WAIT);
		waitFragment.setArguments(waitBundle);
		
		//进行中 4
		OrderListFragment adviceFragment = new OrderListFragment();
		Bundle adviceBundle = new Bundle();
		adviceBundle.putInt("all_or_unfinished_order", Const.MY_ORDER_TYPE_ADVICE);
		adviceFragment.setArguments(adviceBundle);
		
		fragList.add(allFragment);
		fragList.add(waitFragment);
		fragList.add(adviceFragment);
		initList();
	}
	/**
	 * Also runs from the broadcast receiver: it highlights the first header, installs a new
	 * adapter over the same fragList and returns to page 0, so whatever tab was open is left.
	 */
	private void initList() {
		initResource(Const.MY_ORDER_TYPE_ALL);
		myOrderViewPager.setAdapter(new MyFragmentAdapter(getChildFragmentManager()));
		myOrderViewPager.setCurrentItem(0);
	}
	@Override
	protected void initListener() {
		allLinearLayout.setOnClickListener(this);
		waitLinearLayout.setOnClickListener(this);
		adviceLinearLayout.setOnClickListener(this);
		myOrderViewPager.setOnPageChangeListener(this);
	}
	@Override
	public void onClick(View view) {
		// Sets the header directly and then moves the pager; when the page actually changes,
		// onPageSelected sets the same header again.
		switch (view.getId()) {
		case R.id.ll_my_order_all:
			initResource(Const.MY_ORDER_TYPE_ALL);
			myOrderViewPager.setCurrentItem(0);
			break;
		case R.id.ll_my_order_wait:
			initResource(Const.MY_ORDER_TYPE_WAIT);
			myOrderViewPager.setCurrentItem(1);
			break;
		case R.id.ll_my_order_advice:
			initResource(Const.MY_ORDER_TYPE_ADVICE);
			myOrderViewPager.setCurrentItem(2);
			break;
		default:
			break;
		}
	}
	/**
	 * Resets before highlighting, so at most one header is marked; a type that matches none of the
	 * three constants leaves all three reset.
	 */
	private void initResource(int type) {
		//先将全部textView恢复资原状
		allTextView.setTextColor(getResources().getColor(R.color.sendTextColor));
		waitTextView.setTextColor(getResources().getColor(R.color.sendTextColor));
		adviceTextView.setTextColor(getResources().getColor(R.color.sendTextColor));
		allView.setVisibility(View.INVISIBLE);
		waitView.setVisibility(View.INVISIBLE);
		adviceView.setVisibility(View.INVISIBLE);
		
		if(type == Const.MY_ORDER_TYPE_ALL){
			allTextView.setTextColor(getResources().getColor(R.color.black));
			allView.setVisibility(View.VISIBLE);
		}else if(type == Const.MY_ORDER_TYPE_WAIT){
			waitTextView.setTextColor(getResources().getColor(R.color.black));
			waitView.setVisibility(View.VISIBLE);
		}else if(type == Const.MY_ORDER_TYPE_ADVICE){
			adviceTextView.setTextColor(getResources().getColor(R.color.black));
			adviceView.setVisibility(View.VISIBLE);
		}
	}
	/**
	 * Reads fragList from the enclosing fragment, so its count is the three pages built in
	 * initData.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter{
		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public Fragment getItem(int position) {
			return fragList.get(position);
		}
		@Override
		public int getCount() {
			return fragList.size();
		}
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		
	}
	/**
	 * Maps a swiped-to page index back to its order type so the header follows swipes; any index
	 * past 2 changes nothing.
	 */
	@Override
	public void onPageSelected(int pos) {
		switch (pos) {
		case 0:
			initResource(Const.MY_ORDER_TYPE_ALL);
			break;
		case 1:
			initResource(Const.MY_ORDER_TYPE_WAIT);
			break;
		case 2:
			initResource(Const.MY_ORDER_TYPE_ADVICE);
			break;
		default:
			break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int state) {
		
	}
	/**
	 * Unregisters from the same LocalBroadcastManager used in initUtils, so the receiver no longer
	 * triggers initList.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if(orderBroadcastReciver != null ){
			LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(orderBroadcastReciver);
		}
	}
	class MyOrderUpdateBroadcastReciver extends BroadcastReceiver{
		@Override
		public void onReceive(Context context, Intent intent) {
			// The filter already admits only this action; the refresh calls initList, not
			// initData, so no new fragments are created.
			if(intent.getAction().equals(Const.BROADCAST_MY_ORDER_UPDATE_DATA)){
				initList();
			}
		}
	}
}
