/*
 * Lists the user's messages in pages and lets the user delete all of them after confirming in a
 * dialog. initData checks the network, sends the page-1 request with the token from SpUtil and
 * binds a MyMessageAdapter. Refresh and load-more reuse the same request with the page reset or
 * raised. Replies reach onHttpSuccess or onHttpFailure by tag: list replies go through
 * setRecordListData, and a delete-all success empties the adapter. A single overlay frame shows
 * one inflated layout as either "no messages" or "no network", and tapping that overlay runs
 * initData again.
 */
package com.lantavex.sspaotui.activity;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.MyMessageAdapter;
import com.lantavex.sspaotui.dao.userbean.MessageDetailsDataBean;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.CustomListView;

import org.json.JSONObject;

/**
 * 我的消息页面
 *
 */

public class MyMessageActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Assigned each time BaseActivity asks for the layout id, so it refers to the most recently
     * created instance.
     */
    public static MyMessageActivity myNewsActivity;
    private ImageButton backButton;
    /**
     * Serves as the delete-all button; setRecordListData shows it only while the last list reply
     * carried a data block.
     */
    public Button rightButton;
    private TextView titleNameTextView;
    private CustomListView customListView;
    private MyMessageAdapter detailsAdapter;
    private LinearLayout noDataLinearLayout;
    public TextView noDataTextView;
    /**
     * Overlay container for both the empty-list and the no-network states; it stays hidden while a
     * list is shown.
     */
    private FrameLayout no_data_fraFrameLayout;
    private int page = 1;
    /**
     * Marks that the request from initData is still outstanding. The first reply of any tag clears
     * it, hiding the overlay on success or switching it to the no-network text on failure.
     */
    private boolean isInitHttpRequest = false;

    @Override
    protected int getContentViewResourceId() {
        myNewsActivity = this;
        return R.layout.activity_my_message;
    }

    @Override
    protected void initUtils() {
    }

    @Override
    protected void initView() {
        titleNameTextView = (TextView) findViewById(R.id.abc_other_title_name);
        rightButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        customListView = (CustomListView) findViewById(R.id.public_customlistview);
        // Inflated once with no parent, so noDataShow and noNetShow can move it into the overlay
        // frame and change only its text.
        noDataLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.no_data_layout, null);
        noDataTextView = (TextView) noDataLinearLayout.findViewById(R.id.text_no_data_message);
        no_data_fraFrameLayout = (FrameLayout) findViewById(R.id.no_message_data_frameLayout);
        no_data_fraFrameLayout.setVisibility(View.GONE);
        titleNameTextView.setText("我的消息");
        rightButton.setText(getResources().getString(R.string.delete_all_new));
        rightButton.setVisibility(View.GONE);
        initData();
    }

    private void initData() {
        isInitHttpRequest = true;
        // When offline, no request is sent and no adapter is created; the overlay shows the
        // no-network text, and a tap on it calls initData again.
        if (NetUtils.isNetworkConnected(this)) {
            no_data_fraFrameLayout.setVisibility(View.GONE);
            page = 1;
            customListView.setCanLoadMore(true);
            getRequest(HttpConstants.TAG_USER_MY_MESSAGE, HttpConstants.URL_USER_MY_MESSAGE, String.format("page=%d", page), SpUtil.getInstance(this).getUserToken());
            // Each online initData call builds a fresh adapter, so a retry from the overlay starts
            // with an empty list.
            detailsAdapter = new MyMessageAdapter(this);
            customListView.setAdapter(detailsAdapter);
        } else {
            noNetShow();
        }
    }


    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        no_data_fraFrameLayout.setOnClickListener(this);
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                customListView.setCanLoadMore(true);
                // SpUtil gets the application context because "this" inside the anonymous listener
                // is the listener, not the activity.
                getRequest(HttpConstants.TAG_USER_MY_MESSAGE, HttpConstants.URL_USER_MY_MESSAGE, String.format("page=%d", page), SpUtil.getInstance(getApplicationContext()).getUserToken());
            }
        });

        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                page++;
                getRequest(HttpConstants.TAG_USER_MY_MESSAGE, HttpConstants.URL_USER_MY_MESSAGE, String.format("page=%d", page), SpUtil.getInstance(getApplicationContext()).getUserToken());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
            case R.id.abc_other_title_ibtn_extra:
                dialogAllDelete();
                break;
            case R.id.no_message_data_frameLayout:
                initData();
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int code, String json) {
        super.onHttpSuccess(code, json);
        // Only the first reply after initData hides the overlay here; later replies leave it as
        // setRecordListData or the delete handler set it.
        if (isInitHttpRequest) {
            isInitHttpRequest = false;
            no_data_fraFrameLayout.setVisibility(View.GONE);
        }
        switch (code) {
            case HttpConstants.TAG_USER_MY_MESSAGE:
                customListView.onRefreshComplete();
                customListView.onLoadMoreComplete();
                setRecordListData(json);
                break;
            case HttpConstants.TAG_USER_MY_MESSAGE_ALL_DELETE:
                alertToast("全部删除成功");
                rightButton.setVisibility(View.GONE);
                // Clearing the adapter's own list and notifying it empties the screen without a
                // new request; the overlay then shows the no-messages text.
                detailsAdapter.getDataList().clear();
                detailsAdapter.notifyDataSetChanged();
                noDataShow();
                break;
        }
    }

    @Override
    protected void onHttpFailure(int code) {
        super.onHttpFailure(code);
        if (isInitHttpRequest) {
            isInitHttpRequest = false;
            // A failed first request puts the no-network text in the overlay; the frame is
            // clickable, so a tap retries through initData.
            noNetShow();
        }
        switch (code) {
            case HttpConstants.TAG_USER_MY_MESSAGE:
                customListView.onRefreshComplete();
                customListView.onLoadMoreComplete();
                customListView.hiddFooterView();
                break;
        }
        // The toast appears for every failed request, including delete-all.
        alertToast(R.string.error_nonet);
    }

    /**
     * A data block makes the delete-all button visible. No data block or status false hides it and
     * shows the empty-list overlay. Parse errors are logged and told in a toast.
     */
    private void setRecordListData(String data) {
        MessageDetailsDataBean recordListBean;
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.getBoolean("status")) {
                recordListBean = com.alibaba.fastjson.JSONObject.parseObject(data, MessageDetailsDataBean.class);
                if (recordListBean.data != null) {
                    rightButton.setVisibility(View.VISIBLE);
                    if (recordListBean.data.current_page == 1) {
                        // Each first-page reply that carries data records a flag through SpUtil
                        // before the list is replaced.
                        SpUtil.getInstance(this).saveUserMessage(true);
                        detailsAdapter.SetDataList(recordListBean.data.data);
                    } else {
                        detailsAdapter.AddDataList(recordListBean.data.data);
                    }
                    // As in the balance list, the footer is hidden once the loaded count equals
                    // the server's total. For example, 15 of 15 after a 10-item page and a 5-item
                    // page.
                    if (detailsAdapter.getCount() == recordListBean.data.total) {
                        customListView.hiddFooterView();
                    }
                } else {
                    rightButton.setVisibility(View.GONE);
                    customListView.hiddFooterView();
                    noDataShow();
                }
            } else {
                rightButton.setVisibility(View.GONE);
                customListView.hiddFooterView();
                noDataShow();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing "status" key, ends here; the adapter keeps what
            // it had and only the JSON error toast is shown.
            alertToast(R.string.error_json);
        }
    }

    public void noDataShow() {
        // A view can have only one parent, so the frame is emptied before the shared layout is
        // added; adding it while it is still attached would throw IllegalStateException.
        no_data_fraFrameLayout.removeAllViews();
        no_data_fraFrameLayout.addView(noDataLinearLayout);
        noDataTextView.setText(R.string.no_message_data);
        no_data_fraFrameLayout.setVisibility(View.VISIBLE);
    }

    private void noNetShow() {
        // Uses the same layout as noDataShow; only the message text differs.
        no_data_fraFrameLayout.removeAllViews();
        no_data_fraFrameLayout.addView(noDataLinearLayout);
        noDataTextView.setText(R.string.no_network_message);
        no_data_fraFrameLayout.setVisibility(View.VISIBLE);
    }

    private void dialogAllDelete() {
        CosutDialogNew.Builder builder = new CosutDialogNew.Builder(this);
        builder.setMessage("清空全部消息");
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // The POST carries only the token. The list is cleared only when the success reply
                // arrives, so it stays visible after the dialog closes until then.
                postRequest(HttpConstants.TAG_USER_MY_MESSAGE_ALL_DELETE, HttpConstants.URL_USER_MY_MESSAGE_ALL_DELETE, SpUtil.getInstance(getApplicationContext()).getUserToken());
            }
        });
        builder.create().show();
    }
}
