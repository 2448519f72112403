/*
 * Builds an order-confirmation screen from the app-wide shopping cart. initUtils reads the
 * delivery fee from the intent and copies every cart entry with a positive quantity into a display
 * list and a list of maps, summing the goods cost as it goes. initData, reached from initView,
 * shows the fee and the grand total, requests the default address and fills the goods list. The
 * recipient, address text and coordinates come either from that HTTP response or from the address
 * manager's result, and both paths write the same fields. Paying first checks that an address was
 * chosen, then builds and submits the order; on success it clears the cart and opens the payment
 * screen with the returned sign data.
 */
package com.lantavex.sspaotui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.VerifyShopGoodsAdapter;
import com.lantavex.sspaotui.bean.addressbean.AddressIteamDataBean;
import com.lantavex.sspaotui.bean.addressbean.DefaultAddressDataBean;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.bean.shopbean.ShopIteamGoodsBean;
import com.lantavex.sspaotui.dao.bean.SosopaotuiOrderFill;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.CustomListView;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyShopGoodsActivity extends BaseActivity implements
		View.OnClickListener {
	/*header部分*/
	private ImageButton backButton;
	/*地址部分*/
	private RelativeLayout defaultAddressRelativeLayout;
	/**
	 * Doubles as the address check: it keeps the placeholder text until an address arrives from
	 * the server or from the address manager.
	 */
	private TextView defaultAddressTextView;
	/*商品部分*/
	private CustomListView customListView;
	private TextView serviceSpendTextView;
	private TextView totalSpendTextView;
	
	/**
	 * The result code the address manager must return for its address to be accepted.
	 */
	private final int RESULTCODE_OK_A = 5002;
	/*其他*/
	private double  serviceSpend;//配送费用
	private double  totalMoney;//总费用
	private String recipient_name;
	private String recipient_phone;
	private String addressString;// 收货地址
	/*订单提交*/
	private double longitude;
	private double latitude;
	private AddressIteamDataBean addressDataBean;
	/**
	 * Refers to the same map object as CrashApplication.shoppingCartMap, so it empties when the
	 * cart is cleared after a successful order.
	 */
	private Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap;// 用于存放商品数据
	private List<ShopIteamGoodsBean> dataList = new ArrayList<ShopIteamGoodsBean>();
	/**
	 * Each entry holds id, num, price, name, specifications and image, and is serialized by Gson
	 * into the order's goods_details.
	 */
	private List<Map<String, Object>> goodsMapList = new ArrayList<Map<String, Object>>();// 用于转化为json格式

	private RelativeLayout timeRelativeLayout;
	private TextView timeTextView;

	private Button payButton;

	private SosopaotuiOrderFill orderModel;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_verify_shop_goods_layout;
	}

	@Override
	protected void initUtils() {
		// If the extra is missing this stays -1, which is then shown as "¥-1.0" and added into the
		// displayed total and the submitted servicePrice.
		serviceSpend = getIntent().getDoubleExtra("shop_goods_cart_service_spend", -1d);
		shoppingCartMap = CrashApplication.shoppingCartMap;
		// Entries with numGoods of zero or less are skipped, so they appear neither in the list
		// nor in the order.
		for (ShopCartGoodsIteamBean value : shoppingCartMap.values()) {
			if (value.numGoods > 0) {
				// price is a string. A non-numeric value makes parseDouble throw. The total is kept
				// to the cent. Example: numGoods 3 and price "2.50" add 7.5; 3 × "1.10" add 3.3.
				totalMoney = Math.round((totalMoney + value.numGoods * Double.parseDouble(value.price)) * 100) / 100.0;
				ShopIteamGoodsBean goodsBean = new ShopIteamGoodsBean();
				goodsBean.id = value.id;
				goodsBean.numGoods = value.numGoods;
				goodsBean.name = value.name;
				goodsBean.image = value.image;
				goodsBean.price = value.price;
				goodsBean.specifications = value.specifications;
				goodsBean.expiration = value.expiration;
				Map<String, Object> goodsMap = new HashMap<String, Object>();
				goodsMap.put("id", value.id);
				goodsMap.put("num", value.numGoods);
				goodsMap.put("price", value.price);
				goodsMap.put("name",value.name);
				goodsMap.put("specifications", value.specifications);
				goodsMap.put("image", value.image);
				goodsMapList.add(goodsMap);
				dataList.add(goodsBean);
			}
		}
	}

	@Override
	protected void initView() {
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		((TextView)findViewById(R.id.abc_other_title_name)).setText("确认订单");
		backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
		defaultAddressRelativeLayout = (RelativeLayout) findViewById(R.id.rl_verify_goods_default_address);
		defaultAddressTextView = (TextView) findViewById(R.id.text_verify_goods_default_address);
		customListView = (CustomListView) findViewById(R.id.public_shopping_verify_customlistview);
		serviceSpendTextView = (TextView) findViewById(R.id.text_verify_goods_service_spend);
		totalSpendTextView = (TextView) findViewById(R.id.text_verify_shopping_total_spend);
		payButton = (Button) findViewById(R.id.button_verify_shopping_goods_pay);
		timeRelativeLayout = (RelativeLayout) findViewById(R.id.rl_verify_shop_time);
		timeTextView = (TextView) findViewById(R.id.text_verify_goods_time);
		initData();
	}

	private void initData() {
		// String concatenation prints the double as-is, so a fee of 5 shows as "¥5.0".
		serviceSpendTextView.setText("¥" + serviceSpend);
		// Needs totalMoney from initUtils. The sum is rounded to the cent again: goods 7.5 plus
		// fee 5.0 shows "¥12.5".
		totalSpendTextView.setText("¥" + String.valueOf(Math.round((totalMoney+serviceSpend) * 100) / 100.0));
		//请求默认地址
		getRequest(HttpConstants.TAG_DEFAULT_ADDRESS, HttpConstants.URL_DEFAULT_ADDRESS,
				StatusManager.getInstance().getToken());
		VerifyShopGoodsAdapter goodsAdapter = new VerifyShopGoodsAdapter(this);
		goodsAdapter.setDataList(dataList);//设置数据
		customListView.setAdapter(goodsAdapter);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		defaultAddressRelativeLayout.setOnClickListener(this);
		timeRelativeLayout.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the request code and the result code must match; any other result is ignored and
		// the current address stays.
		if (requestCode == Const.SHOP_GOODS_CART_VERIFY_GET_ADDRESS && resultCode == Const.USER_UPDATE_ADDRESS_RETURN_RESULT) {
			if (data !=null) {
				addressDataBean = (AddressIteamDataBean) data.getSerializableExtra("address_manger_iteam_data_return");//接收地址
				recipient_name = addressDataBean.contact_name;
				recipient_phone = addressDataBean.contact_cellphone;
				// The two address parts are joined with no separator.
				addressString = addressDataBean.location_addr+ addressDataBean.detail_addr;// 用于购物车提交订单
				longitude = addressDataBean.longitude;
				latitude = addressDataBean.latitude;
				defaultAddressTextView.setText(recipient_name+ "  " + recipient_phone + "\n"+ addressDataBean.location_addr+ addressDataBean.detail_addr);
			}else{
				alertToast("请选择地址");
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.abc_other_title_ibtn_return:
			finish();// 直接销毁
			break;
		case R.id.rl_verify_goods_default_address:
			Intent intent = new Intent(this, AddressMangerActivity.class);
			intent.putExtra("shop_goods_verifity_address_flag", Const.SHOP_GOODS_VERIFY_ADDRESS_FLAG);
			startActivityForResult(intent, Const.SHOP_GOODS_CART_VERIFY_GET_ADDRESS);
			break;
		case R.id.rl_verify_shop_time:
			DialogUI.showDateDialog(this, timeTextView);
			break;
		case R.id.button_verify_shopping_goods_pay:
			if (checkAllData()) {
				createOrderClassify();
			}
			break;
		default:
			break;
		}
	}

	/*重写*/
	@Override
	protected void onHttpFailure(int tag) {
		super.onHttpFailure(tag);
		alertToast(R.string.error_nonet);
	}

	@Override
	protected void onHttpSuccess(int tag, String jsonResult) {
		super.onHttpSuccess(tag, jsonResult);
		switch (tag) {
		case HttpConstants.TAG_DEFAULT_ADDRESS:
			try {
				JSONObject jsonObject = new JSONObject(jsonResult);
				boolean status = jsonObject.getBoolean("status");
				if (status) {
					// A second parse with fastjson maps the same text onto the bean once status is
					// true; a JSONException from the first parse is only printed, leaving the
					// address fields unchanged.
					DefaultAddressDataBean defaultAddressDataBean = com.alibaba.fastjson.JSONObject.parseObject(jsonResult, DefaultAddressDataBean.class);
					recipient_name = defaultAddressDataBean.data.contact_name;
					recipient_phone = defaultAddressDataBean.data.contact_cellphone;
					addressString = defaultAddressDataBean.data.location_addr + defaultAddressDataBean.data.detail_addr;// 用于购物车提交订单
					longitude = defaultAddressDataBean.data.longitude;
					latitude = defaultAddressDataBean.data.latitude;
					defaultAddressTextView.setText(recipient_name + "  "+ recipient_phone + "\n"+ defaultAddressDataBean.data.location_addr+ defaultAddressDataBean.data.detail_addr);
				}else{
					alertToast("没有收货地址");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		default:
			break;
		}
	}

	/**
	 * An address counts as chosen once the label no longer matches the placeholder string exactly
	 * after trimming.
	 */
	private boolean checkAdress() {
		if (defaultAddressTextView.getText().toString().trim().equals(getResources().getString(R.string.shop_goods_sure_default_address))) {
			alertToast(R.string.shop_goods_sure_default_address);
			return false;
		}
		return true;
	}
	private boolean checkTime() {
		if (timeTextView.getText().toString().equals(getResources().getString(R.string.shop_goods_sure_default_time))) {
			alertToast("请选择配送时间");
			return false;
		}
		return true;
	}

	/**
	 * Only the address is required; a missing delivery time is filled with a default in
	 * createOrderClassify instead.
	 */
	private boolean checkAllData() {
		return checkAdress();
	}

	/**
	 * 自定义dialog*/
	public void showDialog() {
		CosutDialogNew.Builder builder = new CosutDialogNew.Builder(this);
		builder.setMessage("是否要创建自定义订单");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();// 销毁自己
				createOrderClassify();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();// 销毁自己
			}
		});
		builder.create().show();
	}
	/**
	 * 创建顺购订单
	 */
	public void createOrderClassify() {// 创建订单
		String token = StatusManager.getInstance().getToken();
		InteractiveManager manager = InteractiveManager.defaultManager();// 创建管理类对象
		orderModel = new SosopaotuiOrderFill();
		orderModel.type = 1;
		orderModel.theme = "顺购商品";
		// 判断有没有选择时间
		if (timeTextView.getText().toString().trim().equals(getResources().getString(R.string.shop_goods_sure_default_time))) {
			// 1000*3600*2 is 7,200,000 ms, which fits in an int before being added to the long
			// timestamp.
			orderModel.beginTime = StringUtil.getStringDate(System.currentTimeMillis()+(1000*3600*2));//当前时间后推两个小时
		}else{
			orderModel.beginTime = timeTextView.getText().toString().trim();
		}
		orderModel.startLongitude = longitude;
		orderModel.startLatitude = latitude;
		orderModel.pepople = recipient_name;
		orderModel.call = recipient_phone;
		orderModel.startPlace = addressString;
		// goods_worth is the goods alone; servicePrice below adds the delivery fee, for example
		// 7.5 and 12.5.
		orderModel.goods_worth = String.valueOf(totalMoney);
		Gson gson = new Gson();
		orderModel.goods_details = gson.toJson(goodsMapList);
		orderModel.servicePrice = String.valueOf(Math.round((totalMoney+serviceSpend) * 100) / 100.0);
		manager.pushOrder(this, token, orderModel, new InteractiveManager.SimpleListener() {

			@Override
			public void onError(String msg) {
				DialogUI.showToast(getApplicationContext(), msg);
			}

			@Override
			public void onFinsh(JSONObject object) throws JSONException {
				boolean status = object.getBoolean("status");
				if(status){
					/*清空购物车*/
					CrashApplication.shoppingCartMap.clear();
					JSONObject sign = object.getJSONObject("data");
					SignBean signBean = new SignBean();
					StringUtil.inSetter(signBean, sign);
					Intent intent = new Intent(getApplicationContext(),
							SosoPayActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("SIGN", signBean);
					intent.putExtras(bundle);
					startActivity(intent);
				}else{
					DialogUI.showToast(getApplicationContext(),
							object.getString("msg"));
				}
			}

		});
	}

}
