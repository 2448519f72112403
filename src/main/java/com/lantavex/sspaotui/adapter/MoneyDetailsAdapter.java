/*
 * Shows a list of account money records, where each row gets a trade time, a type label, an income
 * or spend icon and a signed price, all chosen by the record's trade_type. Callers load rows with
 * SetDataList and append later batches with AddDataList. Both copy the given items into the
 * adapter's own list and then notify the view. getView reuses recycled rows through a ViewHolder
 * stored as the row's tag, so child views are looked up once per inflated row.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.userbean.MoneyDetailsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 资金详情列表Adapter
 *
 */
public class MoneyDetailsAdapter extends BaseAdapter {

	/**
	 * Used only to get a LayoutInflater for new rows.
	 */
	private Context context;
	/**
	 * Stays null until the first SetDataList or AddDataList call; getCount and getItem treat null
	 * as an empty list and report 0 rows.
	 */
	private List<MoneyDetailsBean> dataList;	
	
	public MoneyDetailsAdapter(Context context) {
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
		// Every row reports id 0, so the adapter offers no stable per-row ids.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup viewGroup) {
		
		ViewHolder viewHolder = null;
		// A null convertView means the list has no recycled row to offer, so a new one is inflated
		// and its child views are cached; otherwise the holder saved with setTag is reused.
		if (convertView == null) {
			// With a null parent, the layout's root layout attributes are not resolved against the
			// list.
			convertView = LayoutInflater.from(context).inflate(R.layout.money_details_list_layout, null);
			
			TextView dateTextView = (TextView) convertView.findViewById(R.id.text_money_details_list_time);
			TextView typeTextView = (TextView) convertView.findViewById(R.id.text_money_details_list_type);
			TextView priceTextView = (TextView) convertView.findViewById(R.id.text_money_details_list_price);
			ImageView iconImageView = (ImageView) convertView.findViewById(R.id.image_money_details_icon);

			viewHolder = new ViewHolder();
			viewHolder.dateTextView = dateTextView;
			viewHolder.typeTextView = typeTextView;
			viewHolder.priceTextView = priceTextView;
			viewHolder.iconImageView = iconImageView;

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder)convertView.getTag();
		}
		
		// Every row view is set on every call, including in the fallback branch, because a
		// recycled row still shows whatever the previous record put there.
		MoneyDetailsBean moneyDetailsBean = dataList.get(position);
		viewHolder.dateTextView.setText(moneyDetailsBean.trade_at);

		// Each known trade_type sets label, icon and sign together. recharge, refund, deal and
		// surplus-rfd show "+" with the income icon. withdraw, expense, assurance and surplus show
		// "-" with the spend icon. The price is only prefixed, so a withdraw of 12.50 shows
		// "-12.50". Any other type shows its bare price, with no label or icon.
		if(moneyDetailsBean.trade_type.equals("recharge")) {
			viewHolder.typeTextView.setText("充值");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_income);
			viewHolder.priceTextView.setText("+" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("withdraw")) {
			viewHolder.typeTextView.setText("提现");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_spend);
			viewHolder.priceTextView.setText("-" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("expense")) {
			viewHolder.typeTextView.setText("支出");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_spend);
			viewHolder.priceTextView.setText("-" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("refund")) {
			viewHolder.typeTextView.setText("退款");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_income);
			viewHolder.priceTextView.setText("+" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("deal")) {
			viewHolder.typeTextView.setText("收入");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_income);
			viewHolder.priceTextView.setText("+" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("assurance")) {
			viewHolder.typeTextView.setText("支出");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_spend);
			viewHolder.priceTextView.setText("-" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("surplus")) {
			viewHolder.typeTextView.setText("支出");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_spend);
			viewHolder.priceTextView.setText("-" + moneyDetailsBean.price);
		} else if(moneyDetailsBean.trade_type.equals("surplus-rfd")) {
			viewHolder.typeTextView.setText("退款");
			viewHolder.iconImageView.setImageResource(R.mipmap.image_my_account_income);
			viewHolder.priceTextView.setText("+" + moneyDetailsBean.price);
		} else {
			// Clearing the label and icon keeps a recycled row from showing a stale type taken
			// from the record it displayed before.
			viewHolder.typeTextView.setText("");
			viewHolder.iconImageView.setImageDrawable(null);
			viewHolder.priceTextView.setText(moneyDetailsBean.price);
		}
		
		return convertView;
	}
	
	/**
	 * Holds the four child views of one row, so findViewById runs only when that row is first
	 * inflated.
	 */
	class ViewHolder {
		private TextView dateTextView;
		private TextView typeTextView;
		private TextView priceTextView;
		private ImageView iconImageView;
	}
	
	//设置数据集合
	public void SetDataList(List<MoneyDetailsBean> dataList) {
		// Copies into a fresh ArrayList, so later additions or removals in the caller's list leave
		// the shown rows alone, and AddDataList can append without touching the caller's list.
		this.dataList = new ArrayList<>();
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	//增加数据集合
	public void AddDataList(List<MoneyDetailsBean> dataList) {
		// The first batch goes through SetDataList so that the internal list gets created; later
		// batches are appended in order, so two pages of 10 give 20 rows.
		if(this.dataList == null) {
			SetDataList(dataList);
		} else {
			this.dataList.addAll(dataList);
			notifyDataSetChanged();
		}
	}

}
