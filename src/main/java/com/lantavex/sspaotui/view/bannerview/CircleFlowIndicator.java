/*
 * Draws one dot per real banner page and fills the current page's dot. ViewFlow calls onSwitched
 * after each page change and onScrolled on every scroll change, with the offset of its current
 * real page already added, so the filled dot can move partway through a swipe. Both callbacks
 * reduce positions modulo the page count. When the layout leaves the size open, the view asks for
 * one 12dp cell per page.
 */
package com.lantavex.sspaotui.view.bannerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dots under a ViewFlow banner: one per real page (ViewFlow.getViewsCount()), spread evenly
 * over the view's width, the current page's dot filled white.
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

	/** Width and height one dot takes when the layout leaves the size open. */
	private static final int DOT_CELL_DP = 12;

	private final Paint mPaintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint mPaintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ViewFlow mViewFlow;
	/**
	 * Index of the filled dot, within 0..count-1 once it has been set.
	 */
	private int mCurrent;

	public CircleFlowIndicator(Context context) {
		super(context);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CircleFlowIndicator(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		mPaintActive.setStyle(Paint.Style.FILL);
		mPaintActive.setColor(Color.WHITE);
		mPaintInactive.setStyle(Paint.Style.FILL);
		mPaintInactive.setColor(Color.parseColor("#80000000"));
	}

	/**
	 * 0 until setViewFlow is called, so onDraw draws nothing.
	 */
	private int getCount() {
		return mViewFlow == null ? 0 : mViewFlow.getViewsCount();
	}

	@Override
	public void setViewFlow(ViewFlow view) {
		mViewFlow = view;
		requestLayout();
		invalidate();
	}

	@Override
	public void onSwitched(View view, int position) {
		int count = getCount();
		if (count > 0 && position >= 0) {
			// With an infinite-loop adapter, position 1003 over 4 real pages fills dot 3.
			mCurrent = position % count;
			invalidate();
		}
	}

	@Override
	public void onScrolled(int h, int v, int oldh, int oldv) {
		int count = getCount();
		int width = mViewFlow == null ? 0 : mViewFlow.getWidth();
		if (count > 0 && width > 0) {
			// The dot moves on once the next page covers more than half of the banner.
			int page = Math.round(h / (float) width) % count;
			// A negative scroll gives a negative remainder; adding count wraps it, so -1 becomes 3
			// for 4 pages.
			if (page < 0) {
				page += count;
			}
			if (page != mCurrent) {
				mCurrent = page;
				invalidate();
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int count = getCount();
		if (count <= 0) {
			return;
		}
		float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		float contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		float cell = contentWidth / count;
		// 30% of the smaller of cell width and height, so neighbouring dots never touch.
		float radius = Math.min(cell, contentHeight) * 0.3f;
		float centerY = getPaddingTop() + contentHeight / 2;
		for (int i = 0; i < count; i++) {
			float centerX = getPaddingLeft() + cell * (i + 0.5f);
			canvas.drawCircle(centerX, centerY, radius, i == mCurrent ? mPaintActive : mPaintInactive);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// 12dp at density 2 gives 24px; at least one cell is counted, so an empty indicator still
		// has a size.
		int cell = (int) (DOT_CELL_DP * getResources().getDisplayMetrics().density + 0.5f);
		int width = getPaddingLeft() + getPaddingRight() + Math.max(getCount(), 1) * cell;
		int height = getPaddingTop() + getPaddingBottom() + cell;
		setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
	}
}
