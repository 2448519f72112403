/*
 * Supplies full-size, center-cropped ImageViews for a home banner from a list of DataImgs, loading
 * each picture through LUtils' banner bitmap loader and opening its click URL when tapped. With
 * the infinite loop on, the count becomes Integer.MAX_VALUE and positions wrap onto the data by
 * modulo, so the banner seems endless. A click on the download URL constant opens it with
 * ACTION_VIEW. Any other non-empty URL opens WebClilentActivity with the URL and the session
 * token.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.lantavex.sspaotui.activity.WebClilentActivity;
import com.lantavex.sspaotui.bean.bannerbean.DataImgs;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.LUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeBannerViewPagerAdapter extends BaseAdapter {
    private ViewGroup.LayoutParams params;
    private Context context;
    private List<ImageView> imgViewList;
    private ArrayList<DataImgs> dataList;
    /**
     * Data size taken once in the constructor and used only for wrapping, so it doesn't follow
     * later changes to dataList.
     */
    private int size;
    /**
     * Off by default and changed only through setInfiniteLoop.
     */
    private boolean isInfiniteLoop;
    private static final String downLoadUrl = "http://a.app.qq.com/o/simple.jsp?pkgname=com.lantavex.sspaotui";

    public HomeBannerViewPagerAdapter(Context context, ArrayList<DataImgs> dataList) {
        this.context = context;
        this.dataList = dataList;
        size = LUtils.getSize(dataList);
        isInfiniteLoop = false;
        this.params = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public int getCount() {
        return isInfiniteLoop ? Integer.MAX_VALUE : LUtils.getSize(dataList);
    }

    @Override
    public Object getItem(int position) {
        // getItem always returns null and getItemId always 0; views come only from getView.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * Maps a shown position to a data index. With 3 images and the loop on, position 7 gives 7 % 3
     * = 1; with the loop off, the position is used as is.
     */
    private int getPosition(int position) {
        return isInfiniteLoop ? position % size : position;
    }

    @Override
    public View getView(final int position, View view, final ViewGroup container) {
        final ViewHolder holder;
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
        LUtils.getBannerBitmapUtils(context).display(holder.imageView, dataList.get(getPosition(position)).img);
        // The listener captures this call's position, so a recycled view opens the URL of the
        // image it now shows.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs an analytics event for every banner tap before any navigation, even when
                // the URL is empty.
                TCAgent.onEvent(context, "首页", "banner click");
                String path = dataList.get(getPosition(position)).clickUrl;
                if (!TextUtils.isEmpty(path)) {
                    if (path.equals(downLoadUrl)) {
                        Uri uri_web = Uri.parse(downLoadUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri_web);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(context, WebClilentActivity.class);
                        intent.putExtra("URL", path);
                        String mtoken = StatusManager.getInstance().getToken();
                        // A null or empty token is sent as an empty string, so the TOKEN extra is
                        // always present.
                        if (null != mtoken && !TextUtils.isEmpty(mtoken)) {
                            intent.putExtra("TOKEN", mtoken);
                        } else {
                            intent.putExtra("TOKEN", "");
                        }

                        context.startActivity(intent);
                    }
                }
            }
        });
        return view;
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    /**
     * Returns the adapter itself so the call can be chained after the constructor. On an adapter
     * already in use, call notifyDataSetChanged so the new count takes effect.
     */
    public HomeBannerViewPagerAdapter setInfiniteLoop(boolean isInfiniteLoop) {
        this.isInfiniteLoop = isInfiniteLoop;
        return this;
    }

    private static class ViewHolder {
        ImageView imageView;
    }
}
