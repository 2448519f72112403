/*
 * Serves a banner view one centre-cropped ImageView per image bean, loading each URL through
 * LUtils' banner bitmap utility. With infinite loop on, the count becomes Integer.MAX_VALUE and
 * every position is folded back onto the real images by modulo. setInfiniteLoop returns the
 * adapter so it can be chained after the constructor.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantavex.sspaotui.bean.goodsdetailsbean.GoodsDetailsImageBean;
import com.lantavex.sspaotui.utils.LUtils;

import java.util.ArrayList;

/**
 * Banner adapter for the goods details ViewFlow: one full-size image per GoodsDetailsImageBean.
 * With infinite loop on, the count is Integer.MAX_VALUE and positions wrap around the real images.
 */
public class GoodsDetailsBannerAdapter extends BaseAdapter {
    private ViewGroup.LayoutParams params;
    private Context context;
    private ArrayList<GoodsDetailsImageBean> dataList;
    private int size;
    private boolean isInfiniteLoop;

    public GoodsDetailsBannerAdapter(Context context, ArrayList<GoodsDetailsImageBean> dataList) {
        this.context = context;
        this.dataList = dataList;
        // The size is fixed here, so images added to dataList later are not counted; a null list
        // gives 0.
        size = dataList == null ? 0 : dataList.size();
        isInfiniteLoop = false;
        this.params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        // With 3 images and looping on, the count is Integer.MAX_VALUE and position 7 maps to 7 %
        // 3 = 1 in getPosition.
        return isInfiniteLoop ? Integer.MAX_VALUE : size;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(getPosition(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    private int getPosition(int position) {
        // Looping needs at least one image, since size 0 makes the modulo throw
        // ArithmeticException.
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(int position, View view, ViewGroup container) {
        ViewHolder holder;
        // New views get their layout params and scale type once; recycled ones keep them and only
        // get a new image.
        if (view == null) {
            holder = new ViewHolder();
            view = new ImageView(context);
            holder.imageView = (ImageView) view;
            holder.imageView.setLayoutParams(params);
            holder.imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A recycled view shows its previous image until this display call replaces it.
        LUtils.getBannerBitmapUtils(context).display(holder.imageView, dataList.get(getPosition(position)).image_url);
        return view;
    }

    public GoodsDetailsBannerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
