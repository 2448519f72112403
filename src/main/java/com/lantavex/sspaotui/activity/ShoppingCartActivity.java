/*
 * Shows the shopping cart as a list with a running total and checks the errand fee before opening
 * the order confirmation screen. initUtils reads the shared cart map in CrashApplication, copies
 * every entry with a positive count into dataList, sums totalMoney and registers a local broadcast
 * receiver; initView then shows both through the adapter. The receiver recomputes totalMoney
 * whenever the total-money broadcast arrives. onResume copies fresh counts from the cart map onto
 * the listed rows. The commit button passes the fee on only when it is present, at least 10 and
 * the total is not zero.
 */
package com.lantavex.sspaotui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.ShopGoodsAdapter;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.bean.shopbean.ShopIteamGoodsBean;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.view.CustomListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 购物车界面
 */
public  class ShoppingCartActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private ImageButton backButton;
	private CustomListView customListView;
	private EditText serviceSpendEditText;
	private TextView totalMoneyTextView, commitTextView;

	private ShopGoodsAdapter goodsAdapter;
	// 购物车集合
	private Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap;
	// 广播接收器
	public BroadcastReceiver shopGoodsBroadcastReciver;
	/**
	 * Sum of numGoods × price over cart entries with a positive count, built in initUtils and
	 * recomputed from zero by the receiver; checkGoodsCart reads 0 as "no goods chosen".
	 */
	private double totalMoney;

	/**
	 * Rows shown by the adapter, filled once in initUtils; onResume changes numGoods on these rows
	 * in place but never adds or removes rows.
	 */
	private List<ShopIteamGoodsBean> dataList = new ArrayList<ShopIteamGoodsBean>();

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_shopping_cart_layout;
	}

	@Override
	protected void initUtils() {
		// Holds the application-wide map itself, so counts changed on other screens are visible
		// here.
		shoppingCartMap = CrashApplication.shoppingCartMap;

		for (ShopCartGoodsIteamBean shopCartGoodsBean : shoppingCartMap.values()) {
			if (shopCartGoodsBean.numGoods > 0) {
				// Price is a string parsed per entry: numGoods 3 with price "2.5" adds 7.5 to the
				// total.
				totalMoney += shopCartGoodsBean.numGoods * Double.parseDouble(shopCartGoodsBean.price);

				// The adapter takes ShopIteamGoodsBean rows, so each cart entry is copied field by
				// field; entries with a zero count never reach the list.
				ShopIteamGoodsBean shopBean = new ShopIteamGoodsBean();
				shopBean.id = shopCartGoodsBean.id;
				shopBean.numGoods = shopCartGoodsBean.numGoods;
				shopBean.name = shopCartGoodsBean.name;
				shopBean.image = shopCartGoodsBean.image;
				shopBean.price = shopCartGoodsBean.price;
				shopBean.specifications = shopCartGoodsBean.specifications;
				shopBean.expiration = shopCartGoodsBean.expiration;

				dataList.add(shopBean);
			}

		}

		// 注册广播消息：我的商品总金额已经更新
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lantavex.sspaotui.broadcast_my_goods_total_money");
		shopGoodsBroadcastReciver = new MyGoodsNumUpdateBroadcastReciver();
		// Paired with the unregister in onDestroy, so the total keeps updating for as long as this
		// screen exists.
		LocalBroadcastManager.getInstance(this).registerReceiver(shopGoodsBroadcastReciver, filter);// 注册广播接收器

	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		if (shopGoodsBroadcastReciver != null) {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(shopGoodsBroadcastReciver);// 注销广播接收器

		}

	}

	@Override
	protected void initView() {

		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);

		((TextView) findViewById(R.id.abc_other_title_name)).setText("购物车");
		backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
		customListView = (CustomListView) findViewById(R.id.public_shopping_cart_customlistview);
		serviceSpendEditText = (EditText) findViewById(R.id.edit_shopping_cart_service_spend);
		totalMoneyTextView = (TextView) findViewById(R.id.text_shopping_cart_total_spend);
		commitTextView = (TextView) findViewById(R.id.text_shopping_cart_commit);

		// Depends on initUtils having already filled totalMoney and dataList; otherwise the screen
		// shows ¥0.0 and an empty list.
		initData();
	}

	private void initData() {
		totalMoneyTextView.setText("¥" + String.valueOf(totalMoney));
		goodsAdapter = new ShopGoodsAdapter(this, Const.SHOP_GOODS_CART_ADAPTER_TYPE);
		goodsAdapter.setDataList(dataList);
		customListView.setAdapter(goodsAdapter);

	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		commitTextView.setOnClickListener(this);
		customListView.setOnItemClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.abc_other_title_ibtn_return:
			this.finish();
			break;
		case R.id.text_shopping_cart_commit:
			if (checkAllData()) {
				// checkAllData has already refused an empty field, so only non-empty text reaches
				// this parse.
				double serviceSpend = Double.parseDouble(serviceSpendEditText.getText().toString().trim());
				// The minimum is inclusive: 10 goes on, 9.5 shows the minimum-fee toast.
				if (serviceSpend > 10 || serviceSpend == 10) {
					Intent intent = new Intent(this, VerifyShopGoodsActivity.class);
					// The fee travels as a double extra; the goods themselves are not passed and
					// stay in the shared cart map.
					intent.putExtra("shop_goods_cart_service_spend", serviceSpend);
					startActivity(intent);
				} else {
					alertToast("跑腿费用最低10元");
				}
			}
			break;

		default:
			break;
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		List<ShopIteamGoodsBean> goodsBeans = goodsAdapter.getDataList();

		// 跳转到商品详情页
		Intent intent = new Intent(this, ShopGoodsDetailsActivity.class);
		// Position is treated as one past the data index, so row position 1 opens dataList item 0.
		intent.putExtra("shop_goods_id", goodsBeans.get(position - 1).id);
		startActivity(intent);
	}

	@Override
	public void onResume() {
		super.onResume();

		Map<Integer, ShopCartGoodsIteamBean> cartMap = CrashApplication.shoppingCartMap;

		// For each cart id, copies its current count onto the row with the same id, then redraws
		// the list; totalMoney is left to the broadcast receiver.
		if (!cartMap.isEmpty()) {
			List<ShopIteamGoodsBean> goodsDataList = goodsAdapter.getDataList();

			Set<Integer> set = cartMap.keySet();
			for (Integer goodsId : set) {
				for (ShopIteamGoodsBean shopIteamGoodsBean : goodsDataList) {
					if (shopIteamGoodsBean.id == goodsId) {
						shopIteamGoodsBean.numGoods = cartMap.get(goodsId).numGoods;
					}
				}
			}
			goodsAdapter.notifyDataSetChanged();
		}

	}

	// 检查跑腿费输入是否合法
	private boolean checkServiceSpend() {
		boolean isValid = true;
		String serviceSpend = serviceSpendEditText.getText().toString().trim();
		if (TextUtils.isEmpty(serviceSpend)) {
			alertToast("请输入跑腿费用，最低为10元");
			isValid = false;
		}

		return isValid;
	}

	// 检查是否已选择商品
	private boolean checkGoodsCart() {
		boolean isValid = true;

		// totalMoney is zero when no entry has a positive count (or all prices are zero), and that
		// blocks the commit.
		if (totalMoney == 0) {
			alertToast("请选择商品");
			isValid = false;
		}
		return isValid;
	}

	private boolean checkAllData() {
		// Short-circuits: with an empty fee only the fee toast appears and the cart check is
		// skipped.
		return checkServiceSpend() && checkGoodsCart();
	}

	class MyGoodsNumUpdateBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("com.lantavex.sspaotui.broadcast_my_goods_total_money")) {
				// Reset first so each broadcast yields a fresh sum instead of adding onto the
				// previous total.
				totalMoney = 0;
				shoppingCartMap = CrashApplication.shoppingCartMap;
				for (ShopCartGoodsIteamBean shopCartGoodsBean : shoppingCartMap.values()) {
					if (shopCartGoodsBean.numGoods > 0) {
						totalMoney += shopCartGoodsBean.numGoods * Double.parseDouble(shopCartGoodsBean.price);
					}
				}
				totalMoneyTextView.setText("¥" + String.valueOf(totalMoney));
			}

		}
	}
}
