/*
 * Shows the logged-in user's red packets, fetched as the coupon list from the server. initData
 * will not load without a login; it shows a toast and closes the screen. Otherwise it sends a GET
 * with the token, and the response is parsed into a list shown through BonusAdapter. The no-bonus
 * layout is made visible when the server reports failure or returns an empty list. A progress
 * dialog opened in onHttpStart is closed in both result callbacks.
 */
package com.lantavex.sspaotui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.BonusAdapter;
import com.lantavex.sspaotui.dao.RedPackageBean;
import com.lantavex.sspaotui.dao.RedPackageListBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.List;

public class BonusAndCoupActivity extends BaseActivity {

    private LinearLayout bonusLinearLayout;
    private ListView bonusListView;

    private BonusAdapter bonusAdapter;

    public static final int BONUS = 1;
    public static final int COUP = 2;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_bonus_and_coup_layout;
    }

    @Override
    protected void initUtils() {
    }

    @Override
    protected void initView() {
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);

        ((TextView) findViewById(R.id.abc_other_title_name)).setText("我的红包");

        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        bonusListView = (ListView) findViewById(R.id.bonus_list);

        bonusLinearLayout = (LinearLayout) findViewById(R.id.llyt_bonus_nobonus);

        initData();
    }

    @Override
    protected void initListener() {

    }

    public void initData() {
        // Without a login there is no token to send, so the screen closes instead of requesting.
        if (!StatusManager.getInstance().isLogin()) {
            alertToast("登录异常请重新登录");
            finish();
        } else {
            getRequest(HttpConstants.TAG_MY_COUPON_LIST, HttpConstants.URL_MY_COUPON_LIST,
                    StatusManager.getInstance().getToken());
        }
    }

    @Override
    protected void onHttpFailure(int tag) {
        super.onHttpFailure(tag);
        DialogUI.closeToastDialog();
        switch (tag) {
            // 我的红包 红包
            case HttpConstants.TAG_MY_COUPON_LIST:
                alertToast(R.string.error_nonet);
                break;
        }
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        DialogUI.closeToastDialog();
        switch (tag) {
            // 我的红包 红包
            case HttpConstants.TAG_MY_COUPON_LIST:
                RedPackageListBean redPackageListBean = JSONObject.parseObject(jsonResult,
                        RedPackageListBean.class);
                // A false status from the server is treated like an empty result: the no-bonus
                // layout is shown and no adapter is set.
                if (redPackageListBean.status) {
                    List<RedPackageBean> list = redPackageListBean.data;

                    // An empty list still gets an adapter below, so the list stays empty while the
                    // no-bonus layout is visible.
                    if (list.size() == 0) {
                        bonusLinearLayout.setVisibility(View.VISIBLE);
                    }

                    bonusAdapter = new BonusAdapter(list, this);

                    bonusListView.setAdapter(bonusAdapter);
                } else {
                    bonusLinearLayout.setVisibility(View.VISIBLE);
                }

                break;
        }
    }

    @Override
    protected void onHttpStart(int tag) {
        super.onHttpStart(tag);
        DialogUI.showToastDialog(this, "");
    }
}
