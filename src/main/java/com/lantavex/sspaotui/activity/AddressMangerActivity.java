/*
 * Shows the user's saved addresses, loaded from the server with the login token, and lets the user
 * add one, open one for details, or, when started with the verify-address flag, hand one back to
 * the caller. initData starts the load. onHttpStart shows a progress dialog, and onHttpSuccess or
 * onHttpFailure closes it and fills either the list or a shared empty-state panel. The
 * isInitHttpRequest flag ties each load to its response, so the empty panel is swapped once per
 * request. Screens started for a result cause a reload only when they report a change.
 */
package com.lantavex.sspaotui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.AddressMangerAdapter;
import com.lantavex.sspaotui.bean.addressbean.AddressDataListBean;
import com.lantavex.sspaotui.bean.addressbean.AddressIteamDataBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.view.CustomListView;
import com.lantavex.sspaotui.view.DialogUI;

/**
 * 地址管理 Activity
 */
public class AddressMangerActivity extends BaseActivity implements
		View.OnClickListener, AdapterView.OnItemClickListener {

	/**
	 * Holds the most recent instance of this screen. It is set in initUtils and cleared in
	 * onDestroy, so other classes can reach the screen statically while it lives.
	 */
	public static Activity activity;
	
	private ImageButton backButton;// 返回
	private CustomListView customListView;// 自定义listview
	private RelativeLayout addAddressRelativeLayout;// 新增地址布局

	private AddressMangerAdapter addressMangerAdapter;

	/**
	 * Read from the launching intent. It is -1 when the extra is missing, so item taps open the
	 * detail screen instead of returning the address.
	 */
	private int flag;// 1007,下单到确认下单界面地址管理专用
	private FrameLayout noDataFrameLayout;
	private LinearLayout noDataLinearLayout;
	private TextView noDataTextView;
	
	/**
	 * Set when initData runs and cleared by the first response, so only that response hides or
	 * fills the empty-state panel.
	 */
	private boolean isInitHttpRequest = false; 

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_address_manger_layout;
	}

	@Override
	protected void initUtils() {
		 
		activity = this;
		flag = getIntent().getIntExtra(
				"shop_goods_verifity_address_flag", -1);
	}

	@Override
	protected void initView() {
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		((TextView) findViewById(R.id.abc_other_title_name))
				.setText(R.string.address_manger_title_name);

		// 无数据
		noDataFrameLayout = (FrameLayout) findViewById(R.id.framelayout_address_manger_nodata);
		// Inflated once with no parent and reused for both the no-network and the no-address
		// messages.
		noDataLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(
				R.layout.no_data_layout, null);
		noDataTextView = (TextView) noDataLinearLayout
				.findViewById(R.id.text_no_data_message);
		noDataFrameLayout.setVisibility(View.GONE);

		backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
		customListView = (CustomListView) findViewById(R.id.public_customlistview);

		addAddressRelativeLayout = (RelativeLayout) findViewById(R.id.rl_address_manger_add);
		
		initData();
	}

	private void initData() {
		isInitHttpRequest = true;
		// Without a connection no request is sent and the panel shows the no-network text; tapping
		// the panel calls initData again through onClick.
		if(NetUtils.isNetworkConnected(this)){
			getRequest(HttpConstants.TAG_ADDRESS_MANGER_DATA,
					HttpConstants.URL_ADDRESS_MANGER_DATA, StatusManager
							.getInstance().getToken());
		}
		else {
			customListView.setVisibility(View.GONE);
			// The shared panel is removed before it is added again, because Android will not add a
			// view that already has a parent.
			noDataFrameLayout.removeAllViews();
			noDataFrameLayout.addView(noDataLinearLayout);
			noDataTextView.setText(R.string.no_network_message);
			noDataFrameLayout.setVisibility(View.VISIBLE);
		}
		
		
	}

	@Override
	protected void initListener() {
		// These views are looked up in initView, so this must run after it.
		backButton.setOnClickListener(this);
		addAddressRelativeLayout.setOnClickListener(this);
		customListView.setOnItemClickListener(this);
		noDataFrameLayout.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case Const.USER_ADD_ADDRESS_ENTER_REQUEST:
			// 新建地址返回
			if (resultCode == Const.USER_ADD_ADDRESS_SUCCESS_RESULT) {
				// 有数据变动才刷新
				initData();
			}
			break;

		// 3005 is the request code used when the detail screen is opened from onItemClick; only
		// result 3004 reloads the list.
		case 3005:
			// 地址详情返回
			if (resultCode == 3004) {
				// 有数据变动才刷新
				initData();
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.framelayout_address_manger_nodata:
			initData();
			break;
			
		case R.id.rl_address_manger_add:
			Intent intent = new Intent(AddressMangerActivity.this,
					AddressAddActivity.class);
			startActivityForResult(intent,
					Const.USER_ADD_ADDRESS_ENTER_REQUEST);
			break;

		case R.id.abc_other_title_ibtn_return:
			finish();
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The list's positions run one ahead of the adapter data, so a tap on position 1 reads the
		// first address.
		AddressIteamDataBean address = addressMangerAdapter
				.getDataList().get(position - 1);

		// In verify-address mode the tapped address goes back with
		// USER_UPDATE_ADDRESS_RETURN_RESULT and the screen closes. Otherwise the detail screen
		// opens, and its result comes back through onActivityResult.
		if (flag != Const.SHOP_GOODS_VERIFY_ADDRESS_FLAG) {
			// 跳转到地址详情
			Intent intent = new Intent(AddressMangerActivity.this,
					AddressDetailsActivity.class);
			intent.putExtra("address_manger_iteam_data",
					address);
			startActivityForResult(intent,
					3005);
		} else {
			// 返回地址
			Intent intent = new Intent();
			intent.putExtra(
					"address_manger_iteam_data_return",
					address);
			setResult(Const.USER_UPDATE_ADDRESS_RETURN_RESULT, intent);
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cleared only if it still points here, so a newer instance already stored by initUtils is
		// not wiped.
		if (activity == this) {
			activity = null;
		}
	}

	@Override
	protected void onHttpFailure(int tag) {
		super.onHttpFailure(tag);
		DialogUI.closeToastDialog();
		customListView.setVisibility(View.GONE);
		// Only the response to a load started by initData replaces the panel text; the toast is
		// shown for every failure.
		if(isInitHttpRequest){
			isInitHttpRequest = false;
			noDataFrameLayout.removeAllViews();
			noDataFrameLayout.addView(noDataLinearLayout);
			noDataTextView.setText(R.string.no_network_message);
			noDataFrameLayout.setVisibility(View.VISIBLE);
		}
		alertToast(R.string.error_nonet);
	}

	@Override
	protected void onHttpStart(int tag) {
		super.onHttpStart(tag);
		DialogUI.showToastDialog(this, "");
	}

	@Override
	protected void onHttpSuccess(int tag, String jsonResult) {
		super.onHttpSuccess(tag, jsonResult);
		AddressDataListBean addressDataListBean = null;
		switch (tag) {
		case HttpConstants.TAG_ADDRESS_MANGER_DATA:

			// The panel is hidden before parsing, so a parse error leaves it hidden and only shows
			// the JSON error toast.
			if(isInitHttpRequest){
				isInitHttpRequest = false;
				noDataFrameLayout.setVisibility(View.GONE);
			}
			
			DialogUI.closeToastDialog();
			try {
				addressDataListBean = JSONObject.parseObject(jsonResult,
						AddressDataListBean.class);
			} catch (Exception e) {
				e.printStackTrace();
				alertToast(R.string.error_json);
				break;
			}
			if (addressDataListBean.data.size() > 0) {
				customListView.setVisibility(View.VISIBLE);
				// A new adapter is built on each successful load, so a reload after adding or
				// editing replaces the whole list.
				addressMangerAdapter = new AddressMangerAdapter(this);
				addressMangerAdapter.setDataList(addressDataListBean.data);
				customListView.setAdapter(addressMangerAdapter);
			} else {
				// An empty result hides the list and reuses the shared panel with the no-address
				// text.
				customListView.setVisibility(View.GONE);
				noDataFrameLayout.removeAllViews();
				noDataFrameLayout.addView(noDataLinearLayout);
				noDataTextView.setText(R.string.no_address_message);
				noDataFrameLayout.setVisibility(View.VISIBLE);
			}

			break;
		}
	}

}
