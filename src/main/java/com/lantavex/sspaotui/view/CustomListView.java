/*
 * Adds a pull-down refresh header and a load-more footer to a list. onTouchEvent follows a drag
 * that starts with the header row on screen and lowers the header through its top padding;
 * releasing past the header's full height calls refresh(), which pins the header open and calls
 * the refresh listener. loadMore() runs on an idle scroll that ends at the last row or on a footer
 * tap, and calls the load-more listener. isRefreshing and isLoading stay set until the caller
 * calls onRefreshComplete or onLoadMoreComplete; a load never starts during a refresh, and no new
 * pull starts while one runs.
 */
package com.lantavex.sspaotui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * ListView with pull-down refresh and a load-more footer.
 * The header is always row 0, so item positions are one ahead of the adapter (callers use
 * position-1). The footer shows only while more can be loaded (setCanLoadMore(true)); it loads
 * the next page when the list is scrolled to its end or the footer is tapped.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Called once per release past the full header height; the header stays open until
     * onRefreshComplete().
     */
    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Called when the footer starts loading; further loads stay blocked until
     * onLoadMoreComplete().
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /** The finger travels this many pixels for one pixel the header comes down. */
    private static final float PULL_RATIO = 2f;

    /**
     * The header shows TEXT_PULL below the release threshold, TEXT_RELEASE at or past it and
     * TEXT_REFRESHING while a refresh runs; the footer swaps TEXT_LOAD_MORE for TEXT_LOADING
     * during a load.
     */
    private static final String TEXT_PULL = "下拉刷新";
    private static final String TEXT_RELEASE = "松开刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_LOAD_MORE = "加载更多";
    private static final String TEXT_LOADING = "正在加载...";

    private LinearLayout headView;
    private TextView headTextView;
    private ProgressBar headProgressBar;
    /**
     * Measured once in init; a top padding of -headHeight hides the header and a padding of 0
     * shows all of it.
     */
    private int headHeight;

    private LinearLayout footContent;
    private TextView footTextView;
    private ProgressBar footProgressBar;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;

    /**
     * canLoadMore gates loadMore(); the two busy flags are set when a listener call starts and are
     * cleared only by the matching complete method.
     */
    private boolean canLoadMore;
    private boolean isRefreshing;
    private boolean isLoading;

    /** Y where the pull started (-1: not at the top yet), and whether the header is out. */
    private float startY = -1;
    private boolean isPulling;
    /**
     * Header drop in pixels, kept from the last move so that the release can compare it with
     * headHeight.
     */
    private int pullDistance;

    public CustomListView(Context context) {
        super(context);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        int padding = dp(10);

        headView = new LinearLayout(context);
        headView.setGravity(Gravity.CENTER);
        headProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        headProgressBar.setVisibility(View.GONE);
        headTextView = newLabel(context, TEXT_PULL);
        headView.addView(headProgressBar);
        headView.addView(headTextView);
        headTextView.setPadding(padding, padding, padding, padding);
        // Measured with unbounded specs so headHeight is the header's natural height before the
        // list has laid anything out.
        headView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        headHeight = headView.getMeasuredHeight();
        // Negative top padding pushes the content above the row's top edge, hiding it.
        setHeadPadding(-headHeight);
        addHeaderView(headView, null, false);

        // The footer row keeps its container; hiding the content collapses the row to nothing.
        LinearLayout footView = new LinearLayout(context);
        footContent = new LinearLayout(context);
        footContent.setGravity(Gravity.CENTER);
        footProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        footProgressBar.setVisibility(View.GONE);
        footTextView = newLabel(context, TEXT_LOAD_MORE);
        footTextView.setPadding(padding, padding, padding, padding);
        footContent.addView(footProgressBar);
        footContent.addView(footTextView);
        footView.addView(footContent, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        // Hidden until setCanLoadMore(true).
        footContent.setVisibility(View.GONE);
        // A tap on the footer goes through the same checks as a scroll to the end.
        footView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                loadMore();
            }
        });
        addFooterView(footView, null, false);

        // The list listens to its own scroll state to notice when it reaches the end.
        setOnScrollListener(this);
    }

    private TextView newLabel(Context context, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.parseColor("#999999"));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return textView;
    }

    /**
     * Rounds to the nearest pixel: 10dp at density 2.75 is 27.5, plus 0.5 gives 28.
     */
    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    private void setHeadPadding(int top) {
        headView.setPadding(0, top, 0, 0);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    /** true shows the footer again (a new first page); false hides it. */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        footContent.setVisibility(canLoadMore ? View.VISIBLE : View.GONE);
    }

    /** No more pages: hides the footer and stops loading more. */
    public void hiddFooterView() {
        setCanLoadMore(false);
    }

    /**
     * Must follow each onRefresh; otherwise isRefreshing stays true and blocks both pulls and
     * loads.
     */
    public void onRefreshComplete() {
        isRefreshing = false;
        headProgressBar.setVisibility(View.GONE);
        headTextView.setText(TEXT_PULL);
        setHeadPadding(-headHeight);
    }

    /**
     * Footer visibility is left to setCanLoadMore; only the busy state and the label reset here.
     */
    public void onLoadMoreComplete() {
        isLoading = false;
        footProgressBar.setVisibility(View.GONE);
        footTextView.setText(TEXT_LOAD_MORE);
    }

    /**
     * Only reached from onTouchEvent after refreshListener was checked to be non-null.
     */
    private void refresh() {
        isRefreshing = true;
        setHeadPadding(0);
        headProgressBar.setVisibility(View.VISIBLE);
        headTextView.setText(TEXT_REFRESHING);
        refreshListener.onRefresh();
    }

    private void loadMore() {
        // getCount() includes the header and footer rows, so with an empty adapter it is 1 + 1 = 2
        // and hasRows is false.
        boolean hasRows = getCount() > getHeaderViewsCount() + getFooterViewsCount();
        if (canLoadMore && hasRows && !isLoading && !isRefreshing && loadMoreListener != null) {
            isLoading = true;
            footProgressBar.setVisibility(View.VISIBLE);
            footTextView.setText(TEXT_LOADING);
            loadMoreListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (refreshListener != null && !isRefreshing) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A press counts only when the first row, the header, is on screen.
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        // The list was scrolled back to the top during this gesture.
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        // Example: finger 300px below startY gives pullDistance 150; with
                        // headHeight 120 the padding becomes 30 and the release label shows.
                        pullDistance = (int) ((ev.getY() - startY) / PULL_RATIO);
                        // Moving back above startY, or the list scrolling away from the top, folds
                        // the header away again.
                        if (pullDistance > 0 && getFirstVisiblePosition() == 0) {
                            isPulling = true;
                            setHeadPadding(pullDistance - headHeight);
                            headTextView.setText(pullDistance >= headHeight ? TEXT_RELEASE : TEXT_PULL);
                        } else if (isPulling) {
                            isPulling = false;
                            setHeadPadding(-headHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (isPulling) {
                        isPulling = false;
                        // A cancelled gesture never refreshes, even past the threshold.
                        if (pullDistance >= headHeight && ev.getAction() == MotionEvent.ACTION_UP) {
                            refresh();
                        } else {
                            headTextView.setText(TEXT_PULL);
                            setHeadPadding(-headHeight);
                        }
                    }
                    // Reset so that the next gesture has to find the top again.
                    startY = -1;
                    break;
            }
        }
        // Every event still reaches ListView, so the list keeps scrolling normally under a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The last position is the footer row, so this holds only when scrolling stops with the
        // footer on screen.
        if (scrollState == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
