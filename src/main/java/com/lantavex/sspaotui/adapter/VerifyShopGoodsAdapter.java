/*
 * Lists goods read-only for order verification, showing image, name, specification, price and
 * quantity with no buttons and no cart updates. The rows are filled from a list copied in
 * setDataList, and getCount returns 0 until that call.
 */
package com.lantavex.sspaotui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.shopbean.ShopIteamGoodsBean;
import com.lantavex.sspaotui.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("InflateParams") public class VerifyShopGoodsAdapter extends BaseAdapter {

	private ArrayList<ShopIteamGoodsBean> dataList;
	private Context context;

	public VerifyShopGoodsAdapter(Context context) {
		this.context = context;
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
		if (convertView == null) {
			// The row view is inflated once and its holder kept in the view tag, so later binds
			// reuse the looked-up child views.
			convertView = LayoutInflater.from(context).inflate(R.layout.verify_goods_iteam_layout, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ShopIteamGoodsBean goodsBean = dataList.get(position);
		// Uses the BitmapUtils from LUtils with the goods placeholder for loading and failure, and
		// loads even when the image string is empty.
		LUtils.getBitmapUtils(context).configDefaultLoadingImage(R.mipmap.image_shop_goods_default).configDefaultLoadFailedImage(R.mipmap.image_shop_goods_default).display(holder.goodImageView, goodsBean.image);
		holder.nameTextView.setText(goodsBean.name);
		holder.specificationTextView.setText(goodsBean.specifications);
		holder.priceTextView.setText("¥" + goodsBean.price);
		// Shows the larger of numGoods and num: with numGoods 0 and num 3 the text is "3件", and
		// with numGoods 5 and num 2 it is "5件".
		holder.numTextView.setText(String.valueOf((goodsBean.numGoods > goodsBean.num ? goodsBean.numGoods : goodsBean.num) + "件"));
		return convertView;
	}

	/**
	 * Copies the entries into a new list and refreshes; a null list throws in addAll.
	 */
	public void setDataList(List<ShopIteamGoodsBean> list) {
		dataList = new ArrayList<ShopIteamGoodsBean>();
		dataList.addAll(list);
		notifyDataSetChanged();
	}

	public List<ShopIteamGoodsBean> getDataList() {
		return dataList;
	}

	class ViewHolder {

		private ImageView goodImageView;
		private TextView nameTextView;
		private TextView specificationTextView;// 规格
		private TextView priceTextView;
		private TextView numTextView;

		public ViewHolder(View view) {
			goodImageView = (ImageView) view.findViewById(R.id.image_verify_shop_goods);
			nameTextView = (TextView) view.findViewById(R.id.text_verify_shop_goods_name);
			specificationTextView = (TextView) view.findViewById(R.id.text_verify_shop_goods_specification);
			priceTextView = (TextView) view.findViewById(R.id.text_verify_shop_goods_price);
			numTextView = (TextView) view.findViewById(R.id.text_verify_shop_goods_num);
		}
	}
}
