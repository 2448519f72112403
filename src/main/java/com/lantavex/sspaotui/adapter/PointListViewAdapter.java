/*
 * Shows each PoiInfo as a row with its name over its address, reusing inflated rows through a
 * holder. getItem returns the PoiInfo itself, so a click handler can read the place's fields.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.core.PoiInfo;
import com.lantavex.sspaotui.R;

import java.util.List;

/**
 * Places near the map centre (reverse-geocode POIs): name over address. getItem returns the PoiInfo.
 */
public class PointListViewAdapter extends BaseAdapter {
    private List<PoiInfo> list;
    private Context context;

    public PointListViewAdapter(List<PoiInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // The list is held by reference and read on each call, so the caller can change it and
        // call notifyDataSetChanged.
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Rows are inflated without a parent; the holder keeps both TextViews so recycled rows
            // skip the lookups.
            convertView = View.inflate(context, R.layout.point_listview_item, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.point_item_name);
            holder.address = (TextView) convertView.findViewById(R.id.point_item_address);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // A null name or address is passed to setText as is.
        PoiInfo info = list.get(position);
        holder.name.setText(info.name);
        holder.address.setText(info.address);
        return convertView;
    }

    private static class ViewHolder {
        TextView name;
        TextView address;
    }
}
