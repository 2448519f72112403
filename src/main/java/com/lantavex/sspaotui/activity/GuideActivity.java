/*
 * Shows three swipeable coloured welcome pages built in code rather than from fixed layouts, with
 * a start button only on the last page. The launch type read from the intent is kept in a field.
 * The pager adapter builds each page from two parallel arrays and hands the last page's button to
 * the activity's onClick. That onClick alone decides whether to store the flag and open
 * MainActivity before the guide closes.
 */
package com.lantavex.sspaotui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;

/**
 * Welcome pages. Int extra "TYPE": 1 when opened by the splash on first start, 2 when opened
 * from About. The button on the last page ends the guide: with TYPE 1 it records the guide as
 * seen (prefs "my_pref", key "guide_activity" = "false", as SplashScreenActivity reads it) and
 * opens the main screen; with TYPE 2 it only closes.
 */
public class GuideActivity extends BaseActivity implements View.OnClickListener {
    private static final String SHAREDPREFERENCES_NAME = "my_pref";
    private static final String KEY_GUIDE_ACTIVITY = "guide_activity";
    private static final int TYPE_SPLASH = 1;

    /**
     * TITLES and COLORS are indexed by the same page position, and getCount uses TITLES.length, so
     * COLORS needs at least as many entries or instantiateItem throws
     * ArrayIndexOutOfBoundsException.
     */
    private static final String[] TITLES = {"跑腿下单 一键搞定", "附近跑男 快速接单", "安全支付 放心托付"};
    private static final String[] COLORS = {"#1E88E5", "#43A047", "#FB8C00"};

    private int type;
    private ViewPager viewPager;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void initUtils() {
        // A missing extra gives 0, which is not TYPE_SPLASH, so the button then only closes the
        // guide, as with TYPE 2.
        type = getIntent().getIntExtra("TYPE", 0);
    }

    @Override
    protected void initView() {
        viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
        viewPager.setAdapter(new GuidePagerAdapter());
    }

    /**
     * Left empty because the only listener is set per page in instantiateItem, once the last page
     * and its button exist.
     */
    @Override
    protected void initListener() {
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.guide_page_start) {
            if (type == TYPE_SPLASH) {
                // commit writes synchronously, so the flag is on disk before MainActivity starts.
                getSharedPreferences(SHAREDPREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                        .putString(KEY_GUIDE_ACTIVITY, "false").commit();
                startActivity(new Intent(this, MainActivity.class));
            }
            // Runs for every type, so the guide leaves the back stack and Back from the main
            // screen does not return to it.
            finish();
        }
    }

    private class GuidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself as the key, so an identity check
            // matches a page to its item.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = View.inflate(GuideActivity.this, R.layout.guide_page_item, null);
            page.setBackgroundColor(Color.parseColor(COLORS[position]));
            ((TextView) page.findViewById(R.id.guide_page_title)).setText(TITLES[position]);
            Button startButton = (Button) page.findViewById(R.id.guide_page_start);
            // Only index 2 of three pages shows the button; the other pages hide it.
            if (position == TITLES.length - 1) {
                startButton.setVisibility(View.VISIBLE);
                startButton.setOnClickListener(GuideActivity.this);
            } else {
                startButton.setVisibility(View.GONE);
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
