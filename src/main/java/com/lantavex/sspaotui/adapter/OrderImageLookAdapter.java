/*
 * Pages through order images, one page per URL, building a new ImageView for each page when the
 * pager asks for it. setDataList copies the URLs and starts a fresh list of live page views.
 * instantiateItem adds each new view to that list and to the pager, and destroyItem removes it
 * from both. The view itself serves as the page key.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lantavex.sspaotui.utils.LUtils;

import java.util.ArrayList;
import java.util.List;

public class OrderImageLookAdapter extends PagerAdapter{
	private Context context;
    private List<String> dataList;
    /**
     * Holds the ImageViews currently attached to the pager; it is created by setDataList, so that
     * call has to come before the pager builds pages.
     */
    private List<ImageView> imgViewList;
    private ViewGroup.LayoutParams params;
	    
    public OrderImageLookAdapter(Context context) {
		this.context = context;
		
		//图片布局参数
        this.params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

    @Override
    public int getCount() {
    	return dataList != null ? dataList.size() : 0;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself as the key, so an identity check is enough.
            return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
    	// Detaches the page and drops it from the live list, so the two stay in step.
    	container.removeView((View) object);
    	imgViewList.remove(object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
    	ImageView imgView = new ImageView(context);
    	imgViewList.add(imgView);
    	LUtils.getBannerBitmapUtils(context).display(imgView, dataList.get(position));
    	
    	// The URL is stored as the view's tag, which lets a page view be matched back to its
    	// image.
    	imgView.setTag(dataList.get(position));
    	container.addView(imgView);
    	
        return imgView;
    }    
    
    public void setDataList(List<String> dataList) {
    	// Copies the URLs and clears the live views before notifying, so the page count follows
    	// the new list.
    	this.dataList = new ArrayList<>();
    	this.dataList.addAll(dataList);
    	imgViewList = new ArrayList<>();
    	notifyDataSetChanged();
    }

}
