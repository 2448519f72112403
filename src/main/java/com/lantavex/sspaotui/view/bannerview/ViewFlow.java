/*
 * Keeps up to three adapter views as children, previous, current and next, laid out at -width, 0
 * and +width, and moves between them by scrolling its own content. A drag scrolls within those
 * bounds. On release, snapTo drives a Scroller through mSnapRunnable, posted to the main Handler
 * every 16 ms, and finishSnap then calls switchTo, which shifts the three views, fetches the new
 * neighbour by reusing the view that fell off, and scrolls back to 0. setSelection rebuilds all
 * three at once. The indicator hears of every switch and every scroll change.
 */
package com.lantavex.sspaotui.view.bannerview;

import android.content.Context;
import android.database.DataSetObserver;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.Scroller;

/**
 * Banner pager: shows one adapter view at a time and switches page by a horizontal swipe or
 * fling, or by itself every timeSpan ms once startAutoFlowTimer() is called.
 * The views of the pages beside the current one are kept too, so a swipe shows them sliding in.
 * With an infinite-loop adapter (a huge count) the pages wrap around; setmSideBuffer gives the
 * real page count the FlowIndicator shows.
 */
public class ViewFlow extends AdapterView<Adapter> {

	/** Told about each page switch (the FlowIndicator is one). */
	public interface ViewSwitchListener {
		/**
		 * position is the adapter position, which can exceed the real page count.
		 */
		void onSwitched(View view, int position);
	}

	/**
	 * Converted to pixels per second in the constructor; a release faster than this turns the page
	 * before half of it is shown.
	 */
	private static final int SNAP_VELOCITY = 600; // dp per second
	/**
	 * Duration of a full-width slide; shorter slides get a proportional share.
	 */
	private static final int MAX_SNAP_DURATION = 400; // ms

	private static final int TOUCH_STATE_REST = 0;
	private static final int TOUCH_STATE_SCROLLING = 1;

	private Adapter mAdapter;
	/**
	 * Re-selects the current position, clamped to the new count, so a data change rebuilds the
	 * three views; an empty adapter drops them all.
	 */
	private final DataSetObserver mDataSetObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			if (mAdapter.getCount() > 0) {
				setSelection(Math.min(Math.max(mCurrentPosition, 0), mAdapter.getCount() - 1));
			} else {
				clearViews();
			}
		}

		@Override
		public void onInvalidated() {
			onChanged();
		}
	};

	/**
	 * INVALID_POSITION while there are no views.
	 */
	private int mCurrentPosition = INVALID_POSITION;
	private View mPrevView;
	private View mCurrentView;
	private View mNextView;

	private int mSideBuffer;
	private FlowIndicator mIndicator;

	private final Scroller mScroller;
	/** -1, 0 or 1: the page the running snap animation ends on. */
	private int mSnapDirection;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mSnapRunnable = new Runnable() {
		@Override
		public void run() {
			// Advances the Scroller to the current time; each scrollTo also reaches
			// onScrollChanged and so the indicator.
			boolean more = mScroller.computeScrollOffset();
			scrollTo(mScroller.getCurrX(), 0);
			if (more && !mScroller.isFinished()) {
				mHandler.postDelayed(this, 16);
			} else {
				// The last step has already reached the target, so finishSnap only has to swap the
				// views.
				finishSnap();
			}
		}
	};

	private long mTimeSpan = 3000;
	private boolean mAutoFlow;
	private final Runnable mAutoFlowRunnable = new Runnable() {
		@Override
		public void run() {
			// A page the user is holding or sliding is left alone for this round.
			if (mTouchState == TOUCH_STATE_REST && !mTouching && mScroller.isFinished()
					&& mAdapter != null && mAdapter.getCount() > 1) {
				// Without a next view, at the last adapter page, the banner jumps back to position
				// 0 with no slide.
				if (mNextView != null) {
					snapTo(1);
				} else {
					setSelection(0);
				}
			}
			// Re-posted every round, even a skipped one, until onDetachedFromWindow removes it.
			mHandler.postDelayed(this, mTimeSpan);
		}
	};

	private int mTouchState = TOUCH_STATE_REST;
	/**
	 * True from down until up or cancel, even for a tap the page consumes, so the auto flow waits
	 * during it.
	 */
	private boolean mTouching;
	private float mDownX;
	private float mDownY;
	private float mLastMotionX;
	private VelocityTracker mVelocityTracker;
	private final int mTouchSlop;
	private final int mSnapVelocity;

	public ViewFlow(Context context) {
		this(context, null);
	}

	public ViewFlow(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewFlow(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mScroller = new Scroller(context);
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		// Example: 600 dp/s at density 3 gives 1800 px/s.
		mSnapVelocity = (int) (SNAP_VELOCITY * context.getResources().getDisplayMetrics().density);
	}

	@Override
	public Adapter getAdapter() {
		return mAdapter;
	}

	@Override
	public void setAdapter(Adapter adapter) {
		// The old adapter has to stop notifying this view before it is replaced.
		if (mAdapter != null) {
			mAdapter.unregisterDataSetObserver(mDataSetObserver);
		}
		mAdapter = adapter;
		clearViews();
		if (mAdapter != null) {
			mAdapter.registerDataSetObserver(mDataSetObserver);
			if (mAdapter.getCount() > 0) {
				setSelection(0);
			}
		}
	}

	/** The real number of pages (the images behind an infinite-loop adapter). */
	public void setmSideBuffer(int sideBuffer) {
		mSideBuffer = sideBuffer;
	}

	/** Pages the indicator shows: the side buffer when given, else the adapter's count. */
	public int getViewsCount() {
		if (mSideBuffer > 0) {
			return mSideBuffer;
		}
		return mAdapter == null ? 0 : mAdapter.getCount();
	}

	public void setFlowIndicator(FlowIndicator flowIndicator) {
		mIndicator = flowIndicator;
		// The indicator gets its back reference first, so its counts and widths come from this
		// view; a page already on show is reported at once.
		mIndicator.setViewFlow(this);
		if (mCurrentView != null) {
			mIndicator.onSwitched(mCurrentView, mCurrentPosition);
		}
	}

	public void setTimeSpan(long timeSpan) {
		mTimeSpan = timeSpan;
	}

	/** Moves on to the next page every timeSpan ms (on the main thread). */
	public void startAutoFlowTimer() {
		mAutoFlow = true;
		// Removed first, so repeated calls leave a single pending round.
		mHandler.removeCallbacks(mAutoFlowRunnable);
		mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (mAutoFlow) {
			// Restarts the round that onDetachedFromWindow removed; mAutoFlow records that the
			// timer was started.
			mHandler.removeCallbacks(mAutoFlowRunnable);
			mHandler.postDelayed(mAutoFlowRunnable, mTimeSpan);
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		mHandler.removeCallbacks(mAutoFlowRunnable);
		mHandler.removeCallbacks(mSnapRunnable);
		// A slide cut off here never reaches switchTo, so the current page stays and is shown
		// unscrolled.
		mScroller.forceFinished(true);
		mSnapDirection = 0;
		scrollTo(0, 0);
	}

	@Override
	public View getSelectedView() {
		return mCurrentView;
	}

	@Override
	public int getSelectedItemPosition() {
		return mCurrentPosition;
	}

	/** Shows the page at position at once (no slide). */
	@Override
	public void setSelection(int position) {
		if (mAdapter == null || mAdapter.getCount() == 0) {
			return;
		}
		int count = mAdapter.getCount();
		// Out-of-range positions clamp: -5 becomes 0 and count+3 becomes count-1.
		position = Math.min(Math.max(position, 0), count - 1);
		// Any running slide is dropped so that its direction cannot switch pages after the new
		// selection.
		mHandler.removeCallbacks(mSnapRunnable);
		mScroller.forceFinished(true);
		mSnapDirection = 0;

		// Each old view is handed back to the adapter as the convertView for the same slot.
		View oldPrev = mPrevView;
		View oldCurrent = mCurrentView;
		View oldNext = mNextView;
		// The InLayout variants add and remove without a layout request per view; one
		// requestLayout follows.
		removeAllViewsInLayout();
		mCurrentPosition = position;
		mCurrentView = obtainView(position, oldCurrent);
		mPrevView = position > 0 ? obtainView(position - 1, oldPrev) : null;
		mNextView = position < count - 1 ? obtainView(position + 1, oldNext) : null;
		scrollTo(0, 0);
		requestLayout();
		invalidate();
		notifySwitched();
	}

	private View obtainView(int position, View convertView) {
		View child = mAdapter.getView(position, convertView, this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null) {
			params = generateDefaultLayoutParams();
		}
		// onLayout places children by the prev/current/next fields, not by their child index.
		addViewInLayout(child, -1, params, true);
		return child;
	}

	private void clearViews() {
		mHandler.removeCallbacks(mSnapRunnable);
		mScroller.forceFinished(true);
		mSnapDirection = 0;
		removeAllViewsInLayout();
		mPrevView = mCurrentView = mNextView = null;
		mCurrentPosition = INVALID_POSITION;
		scrollTo(0, 0);
		requestLayout();
		invalidate();
	}

	/** After a slide to the page beside: that page becomes the current one. */
	private void switchTo(int direction) {
		// Example, direction 1 at position 5: the view of 4 is removed, 5 becomes the previous
		// page and 6 the current one, and the view of 4 is reused to build 7. No neighbour is
		// fetched past either end of the adapter.
		int count = mAdapter.getCount();
		View recycled;
		if (direction > 0) {
			recycled = mPrevView;
			mPrevView = mCurrentView;
			mCurrentView = mNextView;
			mNextView = null;
		} else {
			recycled = mNextView;
			mNextView = mCurrentView;
			mCurrentView = mPrevView;
			mPrevView = null;
		}
		mCurrentPosition += direction;
		if (recycled != null) {
			removeViewInLayout(recycled);
		}
		if (direction > 0 && mCurrentPosition < count - 1) {
			mNextView = obtainView(mCurrentPosition + 1, recycled);
		} else if (direction < 0 && mCurrentPosition > 0) {
			mPrevView = obtainView(mCurrentPosition - 1, recycled);
		}
		// The new current view now sits at 0, so resetting the scroll leaves the picture where it
		// was on screen.
		scrollTo(0, 0);
		requestLayout();
		invalidate();
		notifySwitched();
	}

	private void notifySwitched() {
		if (mIndicator != null) {
			mIndicator.onSwitched(mCurrentView, mCurrentPosition);
		}
	}

	/** Slides to the page beside (direction 1 next, -1 previous) or back to the current one (0). */
	private void snapTo(int direction) {
		// Before the first layout there is nothing to animate, so the switch happens at once.
		int width = getWidth();
		if (width == 0) {
			mSnapDirection = 0;
			scrollTo(0, 0);
			if (direction != 0) {
				switchTo(direction);
			}
			return;
		}
		// dx is the remaining distance: scrollX 300 on a 1000px page snapping to 1 gives dx 700
		// and 700*400/1000 = 280 ms, never less than 1 ms.
		int dx = direction * width - getScrollX();
		mSnapDirection = direction;
		mScroller.startScroll(getScrollX(), 0, dx, 0,
				Math.max(1, Math.abs(dx) * MAX_SNAP_DURATION / width));
		mHandler.removeCallbacks(mSnapRunnable);
		mHandler.post(mSnapRunnable);
	}

	private void finishSnap() {
		int direction = mSnapDirection;
		// Cleared before switching, so a later finishSnap without a new snapTo switches nothing.
		mSnapDirection = 0;
		if (direction != 0) {
			switchTo(direction);
		}
	}

	/** Stops a running slide where it is; the finger takes over from there. */
	private void abortSnap() {
		mHandler.removeCallbacks(mSnapRunnable);
		mScroller.abortAnimation();
		mSnapDirection = 0;
	}

	@Override
	protected void onScrollChanged(int h, int v, int oldh, int oldv) {
		super.onScrollChanged(h, v, oldh, oldv);
		if (mIndicator != null && getViewsCount() > 0 && mCurrentPosition >= 0) {
			// Scroll as if all real pages lay side by side, the current one at its own place.
			int offset = (mCurrentPosition % getViewsCount()) * getWidth();
			mIndicator.onScrolled(offset + h, v, offset + oldh, oldv);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int height = MeasureSpec.getSize(heightMeasureSpec);
		int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
		// Children fill the width exactly; the height is exact only when this view's is, otherwise
		// this view takes the tallest child.
		int childHeightSpec = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
				? MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
				: heightMeasureSpec;
		int childHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(childWidthSpec, childHeightSpec);
			childHeight = Math.max(childHeight, child.getMeasuredHeight());
		}
		if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
			height = childHeight;
		}
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = right - left;
		int height = bottom - top;
		layoutChild(mPrevView, -width, width, height);
		layoutChild(mCurrentView, 0, width, height);
		layoutChild(mNextView, width, width, height);
	}

	private void layoutChild(View child, int childLeft, int width, int height) {
		if (child != null) {
			// A view fetched since the last measure, or measured at another width, is measured
			// here to fill the page.
			if (child.getMeasuredWidth() != width) {
				child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
						MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
			}
			child.layout(childLeft, 0, childLeft + width, height);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		// Events seen at the intercept stage are tracked too, so a swipe taken over from a child
		// keeps its early velocity.
		trackVelocity(ev);
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouching = true;
				mDownX = mLastMotionX = ev.getX();
				mDownY = ev.getY();
				if (!mScroller.isFinished()) {
					// Caught while sliding: the swipe goes on from here, no tap on the page.
					abortSnap();
					mTouchState = TOUCH_STATE_SCROLLING;
				} else {
					mTouchState = TOUCH_STATE_REST;
				}
				break;
			case MotionEvent.ACTION_MOVE:
				startScrollIfMoved(ev);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				// The page itself took the whole gesture (a tap).
				mTouching = false;
				mTouchState = TOUCH_STATE_REST;
				releaseVelocityTracker();
				break;
		}
		// Once a swipe starts, returning true takes the rest of the gesture from the child page.
		return mTouchState == TOUCH_STATE_SCROLLING;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (getChildCount() == 0) {
			return false;
		}
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				mTouching = true;
				mDownX = mLastMotionX = ev.getX();
				mDownY = ev.getY();
				if (!mScroller.isFinished()) {
					abortSnap();
				}
				trackVelocity(ev);
				// Claims the gesture when no child took the down event.
				return true;
			case MotionEvent.ACTION_MOVE:
				trackVelocity(ev);
				startScrollIfMoved(ev);
				if (mTouchState == TOUCH_STATE_SCROLLING) {
					// A finger moving left raises scrollX and brings the next page in; from x 500
					// to 420 adds 80.
					int scrollX = getScrollX() + (int) (mLastMotionX - ev.getX());
					mLastMotionX = ev.getX();
					// Clamped to one page each way, and to 0 on a side without a neighbour.
					int min = mPrevView != null ? -getWidth() : 0;
					int max = mNextView != null ? getWidth() : 0;
					scrollTo(Math.min(Math.max(scrollX, min), max), 0);
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				trackVelocity(ev);
				if (mTouchState == TOUCH_STATE_SCROLLING) {
					int velocityX = 0;
					// A cancel has no fling velocity, so only the half-page rule decides.
					if (ev.getAction() == MotionEvent.ACTION_UP) {
						mVelocityTracker.computeCurrentVelocity(1000);
						velocityX = (int) mVelocityTracker.getXVelocity();
					}
					int scrollX = getScrollX();
					int half = getWidth() / 2;
					int direction;
					// A fling counts only toward the side already showing: a rightward fling over
					// scrollX < 0 goes to the previous page. Otherwise, at width 1000, scrollX 520
					// goes to the next page and 480 snaps back.
					if (velocityX > mSnapVelocity && scrollX < 0) {
						direction = -1;
					} else if (velocityX < -mSnapVelocity && scrollX > 0) {
						direction = 1;
					} else if (scrollX > half) {
						direction = 1;
					} else if (scrollX < -half) {
						direction = -1;
					} else {
						direction = 0;
					}
					snapTo(direction);
				}
				mTouching = false;
				mTouchState = TOUCH_STATE_REST;
				releaseVelocityTracker();
				return true;
		}
		return true;
	}

	/** A horizontal move past the touch slop starts a swipe; the parent must not take it. */
	private void startScrollIfMoved(MotionEvent ev) {
		if (mTouchState == TOUCH_STATE_SCROLLING) {
			return;
		}
		float dx = Math.abs(ev.getX() - mDownX);
		float dy = Math.abs(ev.getY() - mDownY);
		// Needs more horizontal than vertical travel, so vertical drags stay with the parent.
		if (dx > mTouchSlop && dx > dy) {
			mTouchState = TOUCH_STATE_SCROLLING;
			mLastMotionX = ev.getX();
			if (getParent() != null) {
				// Keeps a scrolling parent from taking the rest of the swipe.
				getParent().requestDisallowInterceptTouchEvent(true);
			}
		}
	}

	private void trackVelocity(MotionEvent ev) {
		if (mVelocityTracker == null) {
			// Obtained once per gesture and recycled on up or cancel.
			mVelocityTracker = VelocityTracker.obtain();
		}
		mVelocityTracker.addMovement(ev);
	}

	private void releaseVelocityTracker() {
		if (mVelocityTracker != null) {
			mVelocityTracker.recycle();
			mVelocityTracker = null;
		}
	}
}
