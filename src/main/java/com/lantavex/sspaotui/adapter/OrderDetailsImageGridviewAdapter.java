/*
 * Shows a grid of order images, one cell per URL in the given list, each loaded into its cell's
 * ImageView through the bitmap loader from LUtils. The list passed to the constructor is kept by
 * reference, not copied, so the count and items follow that same list. Cells are recycled through
 * a Tag holding the cell's ImageView.
 */
package com.lantavex.sspaotui.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.utils.LUtils;

import java.util.ArrayList;

public class OrderDetailsImageGridviewAdapter extends BaseAdapter {
    /**
     * This is the caller's list object; its size is the cell count.
     */
    private ArrayList<String> list;
    private Activity mActivity;

    public OrderDetailsImageGridviewAdapter(ArrayList<String> list, Activity mActivity) {
        this.list = list;
        this.mActivity = mActivity;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        String url = list.get(position);
        Tag tag;
        // Inflates and looks up the ImageView only for new cells; recycled cells reuse their Tag.
        if (convertView == null) {
            convertView = View.inflate(mActivity, R.layout.order_details_image_gridview_item, null);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.order_details_item_img);
            tag = new Tag(imageView);

            convertView.setTag(tag);
        } else {
            tag = (Tag) convertView.getTag();
        }

        //加载图片并显示到ImageView上
        LUtils.getBannerBitmapUtils(mActivity).display(tag.imageView, url);

        return convertView;
    }

    /**
     * Holds one cell's ImageView so that rebinding a recycled cell skips findViewById.
     */
    public class Tag {
        ImageView imageView;

        public Tag(ImageView imageView) {
            this.imageView = imageView;
        }
    }
}
