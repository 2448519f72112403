/*
 * Lists the send types from a string array in a popup. The entry equal to the name given to the
 * constructor is coloured with the theme colour and shows a check image, while every other entry
 * is grey with the image hidden. The array is read once in the constructor.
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

public class SendOrderPopAdapter extends BaseAdapter {

	private Context context;
	private String typeNameString;
	private String[] typeStrings;
	public SendOrderPopAdapter(Context context, String typeNameString){
		this.context = context;
		this.typeNameString = typeNameString;
		// Loaded once, so getCount, getItem and getView all index the same array.
		typeStrings = context.getResources().getStringArray(R.array.send_type_eight);
	}
	@Override
	public int getCount() {
		return typeStrings.length;
	}

	@Override
	public Object getItem(int position) {
		return typeStrings[position];
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {		
			convertView = LayoutInflater.from(context).inflate(R.layout.sendf_order_popupwindow_list_layout, null);
			holder = new ViewHolder(convertView);		
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		String typeName = typeStrings[position];
		holder.typeTextView.setText(typeName);
		// The match is exact and case-sensitive; if no entry equals the given name, no row is
		// highlighted. Both branches set the colour and the visibility, so recycled rows carry no
		// leftover highlight.
		if (typeName.equals(typeNameString)) {
			holder.typeTextView.setTextColor(context.getResources().getColor(R.color.themec));
			holder.rightImageView.setVisibility(View.VISIBLE);
		} else {
			holder.typeTextView.setTextColor(context.getResources().getColor(R.color.text666666));
			holder.rightImageView.setVisibility(View.GONE);
		}
		
		
		return convertView;
	}

	
	private class ViewHolder{
		private TextView typeTextView;
		private ImageView rightImageView;

		@SuppressWarnings("deprecation")
		public ViewHolder(View view) {
			this.typeTextView = (TextView) view.findViewById(R.id.text_send_order_popupwindow_type);
			this.rightImageView = (ImageView) view.findViewById(R.id.image_send_order_checked);
		}
	}
}
