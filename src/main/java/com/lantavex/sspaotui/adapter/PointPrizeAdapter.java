/*
 * Shows prize items in a grid, each with an image, a name, a points value and an exchange button.
 * The exchange button opens the exchange screen with the item passed as a serializable extra. The
 * list given to the constructor is kept as is and must not be null, because getCount reads its
 * size directly.
 */
package com.lantavex.sspaotui.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.PointExchangeActivity;
import com.lantavex.sspaotui.bean.point.PointPrizeItemBean;
import com.lantavex.sspaotui.utils.LUtils;

import java.util.List;

public class PointPrizeAdapter extends BaseAdapter{
	private Activity mActivity;
	private List<PointPrizeItemBean> pointPrizeItemBeans;
	public PointPrizeAdapter(Activity mActivity,List<PointPrizeItemBean> pointPrizeItemBeans){
		this.mActivity = mActivity;
		this.pointPrizeItemBeans = pointPrizeItemBeans;
	}
	@Override
	public int getCount() {
		return pointPrizeItemBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The item is final so the click listener below captures the prize for this position.
		final PointPrizeItemBean pointPrizeItemBean = pointPrizeItemBeans.get(position);
		ViewHolder holder = null;
		if (convertView == null) {		
			convertView = LayoutInflater.from(mActivity).inflate(R.layout.point_prize_gv_item, null);
			holder = new ViewHolder(convertView);		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		//加载奖品图片
		LUtils.getBitmapUtils(mActivity).configDefaultLoadingImage(R.mipmap.ic_launcher)
							.configDefaultLoadFailedImage(R.mipmap.ic_launcher)
							.display(holder.imageView, pointPrizeItemBean.img);
		// Set again on every bind, so a recycled row's button opens the prize now at that
		// position.
		holder.exchangeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(mActivity, PointExchangeActivity.class);
				mIntent.putExtra("point_prize_exchage", pointPrizeItemBean);
				mActivity.startActivity(mIntent);
			}
		});
		holder.nameTextView.setText(pointPrizeItemBean.name);
		// Concatenating with an empty string turns the numeric points value into text; passing the
		// int itself would be read as a resource id.
		holder.valueTextView.setText(""+pointPrizeItemBean.trade_integrate);
		return convertView;
	}

	
	private class ViewHolder{
		private ImageView imageView;
		private TextView nameTextView;
		private TextView valueTextView;
		private Button exchangeButton; 
		@SuppressWarnings("deprecation")
		public ViewHolder(View view) {
			this.imageView = (ImageView) view.findViewById(R.id.iv_point_prize_image);
			// The image is sized once per inflated row as a square half the screen width; on a
			// 1080-pixel-wide screen that is 540 by 540.
			imageView.getLayoutParams().height = (int)(LUtils.getWidthPixels(mActivity) * 0.50);
			imageView.getLayoutParams().width = imageView.getLayoutParams().height;
			this.nameTextView = (TextView) view.findViewById(R.id.tv_point_prize_name);
			this.valueTextView = (TextView) view.findViewById(R.id.tv_point_prize_point);
			this.exchangeButton = (Button) view.findViewById(R.id.btn_point_prize_exchange);
		}
	}
}
