/*
 * Withdrawal screen with two pages, one per payout method, held in a ViewPager. The user switches
 * pages by tapping either tab button or by swiping. Both paths restyle the tabs the same way:
 * initResouce resets both buttons and underlines to the inactive colours, and then the chosen tab
 * gets the theme colour. initData builds the fragment list that the inner adapter reads, so the
 * list must exist before the adapter is attached.
 */
package com.lantavex.sspaotui.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.fragments.AlipayFragment;
import com.lantavex.sspaotui.fragments.UnionPayFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额提现
 */
public class BalancesTransferActivity extends BaseActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager viewPager;

	private Button alipayButton;// 支付宝
	private Button unionButton;// 银联
	private View lineA;// 标线
	private View lineU;

	/**
	 * Pages in order: AlipayFragment at index 0 and UnionPayFragment at index 1. The tab handlers
	 * and onPageSelected depend on this order.
	 */
	private List<Fragment> list;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_layout_balances_transfer;
	}

	@Override
	protected void initUtils() {
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		((TextView) findViewById(R.id.abc_other_title_name)).setText("提现");
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						BalancesTransferActivity.this.finish();
					}
				});
	}

	@Override
	protected void initView() {
		viewPager = (ViewPager) findViewById(R.id.my_balances_viewpager);

		alipayButton = (Button) findViewById(R.id.balances_btn_alipay);
		alipayButton.setOnClickListener(this);
		unionButton = (Button) findViewById(R.id.balances_btn_union);
		unionButton.setOnClickListener(this);

		lineA = findViewById(R.id.balances_btn_alipay_line);
		lineU = findViewById(R.id.balances_btn_union_line);

		initData();
	}

	@Override
	protected void initListener() {
	}

	private void initData() {
		list = new ArrayList<Fragment>();
		list.add(new AlipayFragment());
		list.add(new UnionPayFragment());
		viewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(this);

		viewPager.setCurrentItem(0);
	}

	/**
	 * Resets both tabs to the unselected look. Callers apply the highlight after this call,
	 * because calling it afterwards would erase the highlight.
	 */
	public void initResouce() {
		alipayButton.setTextColor(getResources().getColor(
				R.color.sendTextColor));
		unionButton.setTextColor(getResources().getColor(R.color.sendTextColor));

		lineA.setBackgroundColor(getResources().getColor(R.color.transparen));
		lineU.setBackgroundColor(getResources().getColor(R.color.transparen));
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.balances_btn_alipay:
			
			initResouce();

			alipayButton.setTextColor(getResources().getColor(R.color.themec));

			lineA.setBackgroundColor(getResources().getColor(R.color.themec));

			// When the page actually changes, onPageSelected also runs and repeats this styling.
			viewPager.setCurrentItem(0);
			break;

		case R.id.balances_btn_union:
			
			initResouce();
			
			unionButton
					.setTextColor(getResources().getColor(R.color.themec));

			lineU.setBackgroundColor(getResources().getColor(R.color.themec));

			viewPager.setCurrentItem(1);
			break;
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {

		// Mirrors the tab-button handling, so swiping keeps the highlighted tab in step with the
		// visible page.
		switch (position) {
		case 0:
			
			initResouce();

			alipayButton.setTextColor(getResources().getColor(R.color.themec));

			lineA.setBackgroundColor(getResources().getColor(R.color.themec));
			break;

		case 1:
			
			initResouce();
			
			unionButton
					.setTextColor(getResources().getColor(R.color.themec));
			lineU.setBackgroundColor(getResources().getColor(R.color.themec));

			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Serves pages straight from list, so the page count is always list.size() and position
	 * indexes list directly.
	 */
	class MyFragmentAdapter extends FragmentPagerAdapter {

		public MyFragmentAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			return list.get(position);
		}

		@Override
		public int getCount() {
			return list.size();
		}
	}
}
