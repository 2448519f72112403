/*
 * Shows the logged-in user's balance and accumulated income from StatusManager and a paged list of
 * balance records fetched from the server. initData sends the first page request and binds a
 * MoneyDetailsAdapter. Pull-to-refresh resets page to 1 and load-more raises it, and all three
 * send the same TAG_USER_MONEY_DETAILS request. BaseActivity delivers the reply to onHttpSuccess
 * or onHttpFailure by that tag, and setRecordListData replaces or extends the adapter's list
 * according to the page number the server reports. The withdraw row opens
 * BalancesTransferActivity.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.MoneyDetailsAdapter;
import com.lantavex.sspaotui.dao.userbean.MoneyDetailsDataBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.CustomListView;

import org.json.JSONObject;

/**
 * 余额管理(我的账户)
 *
 */
public class MoneyDetailsActivity extends BaseActivity implements View.OnClickListener {
    private ImageButton backButton;
    private Button rightButton;
    private TextView titleNameTextView;
    private TextView balanceTextView;        //当前余额
    private TextView totalTextView;          //累计收益
    private CustomListView customListView;
    private MoneyDetailsAdapter detailsAdapter;
    /**
     * Next page to ask for: 1 after init or refresh, raised by one for each load-more, and sent as
     * the "page=%d" query.
     */
    private int page = 1;
    private RelativeLayout withdrawRelativeLayout;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_money_details;
    }

    @Override
    protected void initUtils() {

    }

    @Override
    protected void initView() {
        titleNameTextView = (TextView) findViewById(R.id.abc_other_title_name);
        rightButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        balanceTextView = (TextView) findViewById(R.id.text_money_details_balance);
        totalTextView = (TextView) findViewById(R.id.text_money_details_total);
        customListView = (CustomListView) findViewById(R.id.money_details_customlistview);
        withdrawRelativeLayout = (RelativeLayout) findViewById(R.id.rl_my_account_withdraw);
        initData();
    }


    private void initData() {
        titleNameTextView.setText("我的账户");
        rightButton.setVisibility(View.GONE);

        StatusManager statusManager = StatusManager.getInstance();
        // Both figures come from the cached user in StatusManager, not from the list request, so
        // they show what was stored when the screen opened; getUser() must be non-null here.
        balanceTextView.setText(String.valueOf(statusManager.getUser().getRemain_money()));
        totalTextView.setText(String.valueOf(statusManager.getUser().getIncome()) + "元");
        page = 1;
        // Load-more is allowed again for each fresh page-1 request; the footer is only hidden
        // later, once the list is complete or a reply has no data.
        customListView.setCanLoadMore(true);
        getRequest(HttpConstants.TAG_USER_MONEY_DETAILS, HttpConstants.URL_USER_MONEY_DETAILS, String.format("page=%d", page), StatusManager.getInstance().getToken());
        // The adapter is created after the request is sent; setRecordListData calls
        // detailsAdapter, so it must exist by the time the reply is handled.
        detailsAdapter = new MoneyDetailsAdapter(this);
        customListView.setAdapter(detailsAdapter);
    }

    @Override
    protected void initListener() {
        withdrawRelativeLayout.setOnClickListener(this);
        backButton.setOnClickListener(this);
        customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts at page 1, and a reply with current_page 1 replaces the list
                // instead of appending to it.
                page = 1;
                customListView.setCanLoadMore(true);
                getRequest(HttpConstants.TAG_USER_MONEY_DETAILS, HttpConstants.URL_USER_MONEY_DETAILS, String.format("page=%d", page), StatusManager.getInstance().getToken());
            }
        });

        customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // For example, after pages 1 and 2 are shown, this asks for page=3.
                page++;
                getRequest(HttpConstants.TAG_USER_MONEY_DETAILS, HttpConstants.URL_USER_MONEY_DETAILS, String.format("page=%d", page), StatusManager.getInstance().getToken());
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
            case R.id.rl_my_account_withdraw:
                Intent intent = new Intent(this, BalancesTransferActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onHttpFailure(int code) {
        super.onHttpFailure(code);
        switch (code) {
            case HttpConstants.TAG_USER_MONEY_DETAILS:
                 // Both completion calls run whichever gesture started the request, so neither the
                 // refresh header nor the load-more footer is left loading; the footer is also
                 // hidden after a failure.
                 customListView.onRefreshComplete();
                 customListView.onLoadMoreComplete();
                 customListView.hiddFooterView();
                 break;
            default:
                 break;
        }
        // The no-network toast is shown for every failed request, not only the list request.
        alertToast(R.string.error_nonet);
    }

    @Override
    protected void onHttpSuccess(int code, String json) {
        super.onHttpSuccess(code, json);
        switch (code) {
            case HttpConstants.TAG_USER_MONEY_DETAILS:
                 customListView.onRefreshComplete();
                 customListView.onLoadMoreComplete();
                 setRecordListData(json);
                 break;
            default:
                 break;
        }

    }

    private void setRecordListData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Only a reply whose "status" is true is mapped with fastjson. A missing "status" key
            // or malformed JSON throws, is caught below and leaves the list unchanged.
            if (jsonObject.getBoolean("status")) {
                MoneyDetailsDataBean recordListBean = com.alibaba.fastjson.JSONObject.parseObject(data, MoneyDetailsDataBean.class);
                if (recordListBean.data != null) {
                    // The server's current_page decides whether to replace or append, not the
                    // local page field. For example, a reply with current_page 1 swaps the whole
                    // list, while a current_page 3 reply adds its rows after those already shown.
                    if (recordListBean.data.current_page == 1) {
                        detailsAdapter.SetDataList(recordListBean.data.data);
                    } else {
                        detailsAdapter.AddDataList(recordListBean.data.data);
                    }
                    // The footer is hidden only when the loaded count equals the server's total.
                    // For example, with total 25 and pages of 10, 10 and 5 the count reaches 25
                    // and the footer is hidden; at a count of 20 it stays for another load.
                    if (detailsAdapter.getCount() == recordListBean.data.total) {
                        customListView.hiddFooterView();
                    }
                } else {
                    // A null data block, like a false status below, is treated as nothing more to
                    // load.
                    customListView.hiddFooterView();
                }
            } else {
                customListView.hiddFooterView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
