/*
 * Shows shop goods rows with add and reduce buttons. Each tap changes the row's bean count in
 * place, redraws the list, copies the count into the app-wide shopping cart map keyed by goods id,
 * and sends local broadcasts so other screens refresh their counts and totals. The type given at
 * construction picks the mode. In shop-list mode the item flies to the cart icon and the count
 * broadcast waits for the animation to end. In cart mode the total-money broadcast and the count
 * broadcast go out at once. Rows stay empty until setDataList is called, since getCount returns 0
 * while the list is null.
 */
package com.lantavex.sspaotui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.ShopActivty;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.bean.shopbean.ShopIteamGoodsBean;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.GoodsAnimUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@SuppressLint("InflateParams") public class ShopGoodsAdapter extends BaseAdapter {

	private ArrayList<ShopIteamGoodsBean> dataList;
	private BitmapUtils bitmapUtils;
	private Context context;
	private int type;

	public ShopGoodsAdapter(Context context , int type) {
		this.context = context;
		this.type = type;
		// Images are cached under Const.PhotoPath, and RGB_565 uses 2 bytes per pixel instead of
		// 4, halving bitmap memory at the cost of alpha.
		bitmapUtils = new BitmapUtils(context, Const.PhotoPath + "chace/");
		bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Recycled rows reuse the holder stored in the view tag, so findViewById runs once per
		// inflated row.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.shop_goods_iteam_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final ShopIteamGoodsBean goodsBean = dataList.get(position);
		// An empty image URL skips the load call entirely.
		if (!TextUtils.isEmpty(goodsBean.image)) {
			bitmapUtils.configDefaultLoadFailedImage(R.mipmap.image_shop_goods_default).
			configDefaultLoadingImage(R.mipmap.image_shop_goods_default).
			display(holder.goodImageView, goodsBean.image);
		}
		holder.nameTextView.setText(goodsBean.name);
		holder.specificationTextView.setText(goodsBean.specifications);
		holder.priceTextView.setText("¥" + goodsBean.price);
		holder.numTextView.setText(String.valueOf(goodsBean.numGoods));
		// INVISIBLE rather than GONE keeps the hidden count and minus button's space, so the add
		// button does not shift when the count goes from 0 to 1.
		if (goodsBean.numGoods == 0) {
			holder.numTextView.setVisibility(View.INVISIBLE);
			holder.reduceLinearLayout.setVisibility(View.INVISIBLE);
		} else {
			holder.numTextView.setVisibility(View.VISIBLE);
			holder.reduceLinearLayout.setVisibility(View.VISIBLE);
		}
		// Listeners are set again on every bind and capture this position's goodsBean, so a
		// recycled row acts on the item it now shows.
		holder.addLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.numTextView.setText(String.valueOf(goodsBean.numGoods++));
				if (type == Const.SHOP_GOODS_CART_ADAPTER_TYPE) {
					sendBroadCastUpdateCart();// 更新下面的价格
				}
				// Shop-list mode needs ShopActivty.shopActivty to be set, because the animation
				// runs from this add button to that activity's cart icon.
				if (type == Const.SHOP_GOODS_ADAPTER_TYPE) {
					notifyDataSetChanged();
					GoodsAnimUtil.setAnim(ShopActivty.shopActivty, holder.addLinearLayout, ShopActivty.shopActivty.carIconRelativeLayout);
					GoodsAnimUtil.setOnEndAnimListener(new onEndAnim());// 监听动画
					updateShoppingCartData(goodsBean.id,goodsBean);
				} else {
					sendBroadCastUpdateData(Const.TAG_SHOP_GOODS_ADD_STATE);// 购物车商品数 +1 下面的价格在回调中自动添加
					notifyDataSetChanged();
					updateShoppingCartData(goodsBean.id,goodsBean);
				}
			}
		});
		// The count is changed on the shared bean first, so the broadcasts, the redraw and the
		// cart map all see the new value.
		holder.reduceLinearLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				holder.numTextView.setText(String.valueOf(goodsBean.numGoods--));
				if (type == Const.SHOP_GOODS_CART_ADAPTER_TYPE) {
					sendBroadCastUpdateCart();// 更新下面的价格
				}
				sendBroadCastUpdateData(Const.TAG_SHOP_GOODS_REDUCE_STATE);// 购物车商品数 -1 下面的价格在回调中自动减少
				notifyDataSetChanged();
				updateShoppingCartData(goodsBean.id,goodsBean);
			}
		});
		return convertView;
	}

	/**
	 * 修改购物车的商品数量
	 * 
	 * @param id
	 *            商品id
	 * @param goodsBean
	 *            当前商品Bean
	 */
	private void updateShoppingCartData(int id, ShopIteamGoodsBean goodsBean) {
		// An existing entry only takes the new numGoods. A missing one is built by copying the
		// goods fields. An entry whose count reaches 0 stays in the map with numGoods 0.
		Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap = CrashApplication.shoppingCartMap;
		ShopCartGoodsIteamBean cartGoodsIteamBean;
		if (shoppingCartMap.containsKey(id)) {
			cartGoodsIteamBean = shoppingCartMap.get(id);
			cartGoodsIteamBean.numGoods = goodsBean.numGoods;
		} else {
			cartGoodsIteamBean = new ShopCartGoodsIteamBean();
			cartGoodsIteamBean.id = goodsBean.id;
			cartGoodsIteamBean.image = goodsBean.image;
			cartGoodsIteamBean.name = goodsBean.name;
			cartGoodsIteamBean.numGoods = goodsBean.numGoods;
			cartGoodsIteamBean.price = goodsBean.price;
			cartGoodsIteamBean.specifications = goodsBean.specifications;
			cartGoodsIteamBean.expiration = goodsBean.expiration;
			shoppingCartMap.put(id, cartGoodsIteamBean);
		}
	}

	/**
	 * The list container is copied, but the beans are shared, so count changes made here also show
	 * in the caller's beans. A null list throws in addAll.
	 */
	public void setDataList(List<ShopIteamGoodsBean> list) {
		dataList = new ArrayList<ShopIteamGoodsBean>();
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	/**
	 * Returns the adapter's own list, so edits through it change what the adapter shows.
	 */
	public List<ShopIteamGoodsBean> getDataList() {
		return dataList;
	}

	/**
	 * LocalBroadcastManager delivers only to receivers registered in this process.
	 */
	private void sendBroadCastUpdateData(int stateFlag) {
		Intent intent = new Intent();
		intent.setAction("com.lantavex.sspaotui.broadcast_my_goods_num");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	private void sendBroadCastUpdateCart() {
		Intent intent = new Intent();
		intent.setAction("com.lantavex.sspaotui.broadcast_my_goods_total_money");
		LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
	}

	class ViewHolder {

		private ImageView goodImageView;
		private TextView nameTextView;
		private TextView specificationTextView;// 规格
		private TextView priceTextView;
		private LinearLayout reduceLinearLayout;
		private TextView numTextView;
		private LinearLayout addLinearLayout;

		public ViewHolder(View view) {
			goodImageView = (ImageView) view.findViewById(R.id.image_shop_goods);
			reduceLinearLayout = (LinearLayout) view.findViewById(R.id.ll_shop_goods_reduce);
			addLinearLayout = (LinearLayout) view.findViewById(R.id.ll_shop_goods_add);
			nameTextView = (TextView) view.findViewById(R.id.text_shop_goods_name);
			specificationTextView = (TextView) view.findViewById(R.id.text_shop_goods_specification);
			priceTextView = (TextView) view.findViewById(R.id.text_shop_goods_price);
			numTextView = (TextView) view.findViewById(R.id.text_shop_goods_num);
		}
	}

	/**
	 * The shop-list add click registers this listener so the count broadcast is sent after the
	 * fly-to-cart animation finishes.
	 */
	class onEndAnim implements GoodsAnimUtil.OnEndAnimListener {

		@Override
		public void onEndAnim() {
			sendBroadCastUpdateData(Const.TAG_SHOP_GOODS_ADD_STATE);// 在动画结束后更新界面中的数量和商品数
		}
	}

}
