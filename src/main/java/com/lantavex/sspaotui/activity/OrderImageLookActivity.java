/*
 * Pages through an order's images, passed as a string list in the Intent, and opens on the given
 * position. initUtils reads both extras, and initView builds an OrderImageLookAdapter, hands it
 * the list, binds it to the ViewPager and selects the start page.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.OrderImageLookAdapter;

import java.util.List;

/**
 * 订单--查看图片
 */

public class OrderImageLookActivity extends BaseActivity {

    private ViewPager viewPager;
    private OrderImageLookAdapter pagerAdapter;
    private int position;
    private List<String> imageList;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_order_image_look;
    }

    @Override
    protected void initUtils() {
        Intent intent = getIntent();
        imageList = intent.getStringArrayListExtra("order_image_look");
        // Without the position extra this is -1, which ViewPager clamps to the first page.
        position = intent.getIntExtra("order_image_look_position", -1);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager_order_look);
        initData();
    }

    private void initData() {
        pagerAdapter = new OrderImageLookAdapter(this);
        pagerAdapter.setDataList(imageList);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void initListener() {

    }
}
