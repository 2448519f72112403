/*
 * Gives a grid one thumbnail per local file path, with no trailing add cell, so the count equals
 * the list size. It uses OrderSendImageGridviewAdapter's decoder and THUMB_SIZE, so both screens
 * show thumbnails at the same scale.
 */
package com.lantavex.sspaotui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantavex.sspaotui.R;

import java.util.ArrayList;

/**
 * Read-only grid on the order confirm screen: one thumbnail per chosen local image file.
 */
public class OrderAffirmImageGridviewAdapter extends BaseAdapter {
    private ArrayList<String> list;
    private Activity mActivity;

    public OrderAffirmImageGridviewAdapter(ArrayList<String> list, Activity mActivity) {
        this.list = list;
        this.mActivity = mActivity;
    }

    @Override
    public int getCount() {
        // The list is read on each call, so changes to the same list appear after
        // notifyDataSetChanged.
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
        ImageView imageView;
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.order_affirm_image_gridview_item, null);
            imageView = (ImageView) convertView.findViewById(R.id.order_affirm_item_img);
            // The tag is the ImageView itself, the only child this row needs.
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }
        // Decoded again on every getView; a file that can't be decoded yields null, which leaves
        // the cell empty.
        imageView.setImageBitmap(OrderSendImageGridviewAdapter.decodeThumbnail(list.get(position),
                OrderSendImageGridviewAdapter.THUMB_SIZE));
        return convertView;
    }
}
