/*
 * Shows each Baidu suggestion as its key over its city and district, reusing rows through a
 * holder. getItem returns the SuggestionInfo itself. The list is held by reference and read on
 * every call, so the caller can refill it and call notifyDataSetChanged.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.mapapi.search.sug.SuggestionResult;
import com.lantavex.sspaotui.R;

import java.util.List;

/**
 * Suggestions for the typed keyword: the key over its city and district. getItem returns the
 * SuggestionInfo.
 */
public class SuggestListViewAdapter extends BaseAdapter {
    private List<SuggestionResult.SuggestionInfo> list;
    private Context context;

    public SuggestListViewAdapter(List<SuggestionResult.SuggestionInfo> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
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
            convertView = View.inflate(context, R.layout.suggest_listview_item, null);
            holder = new ViewHolder();
            holder.key = (TextView) convertView.findViewById(R.id.suggest_item_key);
            holder.city = (TextView) convertView.findViewById(R.id.suggest_item_city);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        SuggestionResult.SuggestionInfo info = list.get(position);
        holder.key.setText(info.key);
        // City and district are joined with no separator, and a null part becomes "", so city "A"
        // with district null shows "A" and two nulls show an empty line instead of "null".
        holder.city.setText((info.city == null ? "" : info.city) + (info.district == null ? "" : info.district));
        return convertView;
    }

    private static class ViewHolder {
        TextView key;
        TextView city;
    }
}
