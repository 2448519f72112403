/*
 * Shows the first-level product categories as a vertical menu, each row with its name, an optional
 * hot icon and a selected or unselected style. The selected row is read from ShopActivty.mPosition
 * each time a row is bound. After that value changes, the list must be refreshed with
 * notifyDataSetChanged for the highlight to move. Data arrives whole through SetDataList, which
 * copies it, and getDataList returns the adapter's own list.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.ShopActivty;
import com.lantavex.sspaotui.bean.shopbean.ShopItemDataBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 商品一级分类列表的适配器
 *
 */
public class OneCategoryShopAdapter extends BaseAdapter {	
	
	private Context context;
	/**
	 * Null until SetDataList runs; getCount then reports 0 rows.
	 */
	private List<ShopItemDataBean> categoryList;
	
	public OneCategoryShopAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return categoryList != null ? categoryList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return categoryList != null ? categoryList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder viewHolder = null;
		// A new row is inflated only when no recycled view is offered; otherwise the cached holder
		// is reused.
		if (convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.one_category_listview_iteam_layout, null);

			viewHolder = new ViewHolder(convertView);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		final ShopItemDataBean menu = categoryList.get(position);

		//菜单名
		viewHolder.oneCategoryTitleTextView.setText(menu.name);
		
		//是否显示“热”图标
		if (menu.is_hot == 1) {
			// Only an is_hot of 1 shows the icon, and any other value hides it; visibility is set
			// in both branches so a recycled row drops the previous category's icon.
			viewHolder.hotImageView.setVisibility(View.VISIBLE);
		} else {
			viewHolder.hotImageView.setVisibility(View.GONE);
		}
		
		//选中/未选中样式
		if(position == ShopActivty.mPosition) {
			//选中			
			viewHolder.oneCategoryTitleTextView.setTextColor(context.getResources().getColor(R.color.themec));
			// In the selected row the title turns theme-coloured, the background white, the
			// vertical divider is hidden and the left marker shown; with mPosition 2, only the
			// third row looks like this.
			viewHolder.oneCategoryLayout.setBackgroundColor(context.getResources().getColor(android.R.color.white));
			viewHolder.verticalLineView.setVisibility(View.GONE);
			viewHolder.leftLineTextView.setVisibility(View.VISIBLE);
		} else {
			//未选中
			viewHolder.oneCategoryTitleTextView.setTextColor(context.getResources().getColor(R.color.text252525));
			// The unselected style sets the same four properties the opposite way, which is needed
			// because a recycled row may last have been the selected one.
			viewHolder.oneCategoryLayout.setBackgroundColor(context.getResources().getColor(R.color.bgf3f4f6));
			viewHolder.verticalLineView.setVisibility(View.VISIBLE);
			viewHolder.leftLineTextView.setVisibility(View.GONE);
		}
		
		return convertView;
	}	

	/**
	 * 设置一级菜单；
	 */
	public void SetDataList(List<ShopItemDataBean> categoryList) {
		// Copies the items into a new list, so later changes to the caller's list don't alter the
		// menu.
		this.categoryList = new ArrayList<ShopItemDataBean>();
		this.categoryList.addAll(categoryList);
		notifyDataSetChanged();
	}

	/**
	 * 获取一级分类数据集合
	 */
	public List<ShopItemDataBean> getDataList() {
		// Returns the internal list itself, not a copy.
		return categoryList;
	}

	/**
	 * Caches the five views of one row, which are looked up once in the constructor.
	 */
	class ViewHolder {
		private TextView oneCategoryTitleTextView; //分类标题TextView
		private TextView leftLineTextView;         //左边的选中线
		private TextView verticalLineView;         //垂直线
		private RelativeLayout oneCategoryLayout;  //分类布局
		private ImageView hotImageView;            //“热”图标		

		public ViewHolder(View view) {			
			this.hotImageView = (ImageView) view.findViewById(R.id.image_one_category_hot);
			this.leftLineTextView = (TextView) view.findViewById(R.id.text_one_category_red_line);
			this.oneCategoryTitleTextView = (TextView) view.findViewById(R.id.text_one_category_title);
			this.oneCategoryLayout = (RelativeLayout) view.findViewById(R.id.ll_one_category_item);
			this.verticalLineView = (TextView) view.findViewById(R.id.view_one_category_vertical_line);
		}
	}
}
