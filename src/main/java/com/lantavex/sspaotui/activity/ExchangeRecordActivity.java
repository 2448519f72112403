/*
 * Shows the user's points-prize exchange records in a list, or a no-data panel when the server
 * reports failure. initUtils sends one request with the stored token under the
 * EXCHANGE_POINT_PRIZE_RECORD tag. The HTTP callbacks show a loading dialog when the request
 * starts and close it on failure or success. A successful answer is parsed into
 * PointPrizeRecordBean and handed to ExchangeRecordAdapter.
 */
package com.lantavex.sspaotui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.ExchangeRecordAdapter;
import com.lantavex.sspaotui.bean.point.PointPrizeRecordBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.DialogUI;

/**
 * 积分兑换记录
 */
public class ExchangeRecordActivity extends BaseActivity {

    @Bind(R.id.abc_other_title_ibtn_return)
    ImageView ivPublicTitleBack;
    @Bind(R.id.abc_other_title_name)
    TextView tvPublicTitleName;
    @Bind(R.id.abc_other_title_ibtn_extra)
    TextView tvPublicTitleExtra;
    @Bind(R.id.lv_exchange_record)
    ListView lvExchangeRecord;
    @Bind(R.id.ll_exchange_record_no_data)
    LinearLayout noDataLinearLayout;

    private ExchangeRecordAdapter exchangeRecordAdapter;

    /**
     * Only the return button is bound; any other id falls through the switch and does nothing.
     */
    @OnClick({R.id.abc_other_title_ibtn_return})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
        }
    }

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_exchange_record;
    }


    @Override
    protected void initView() {
        // The title bar's extra button is hidden because this screen has no extra action.
        tvPublicTitleExtra.setVisibility(View.GONE);
        tvPublicTitleName.setText("我的兑换记录");
    }

    @Override
    protected void initUtils() {
        // The token from StatusManager goes to getRequest together with the tag that onHttpSuccess
        // matches on.
        String mToken = StatusManager.getInstance().getToken();
        getRequest(HttpConstants.EXCHANGE_POINT_PRIZE_RECORD, HttpConstants.URL_EXCHANGE_PRIZE_RECORD, mToken);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onHttpStart(int tag) {
        super.onHttpStart(tag);
        DialogUI.showToastDialog(ExchangeRecordActivity.this, "正在加载...");
    }

    @Override
    protected void onHttpFailure(int tag) {
        super.onHttpFailure(tag);
        // The dialog is closed before the no-network message, so the failure path does not leave
        // it open.
        DialogUI.closeToastDialog();
        alertToast(R.string.error_nonet);
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        DialogUI.closeToastDialog();
        switch (tag) {
            case HttpConstants.EXCHANGE_POINT_PRIZE_RECORD:
                // Only this tag is handled; any other tag just closes the dialog.
                PointPrizeRecordBean pointPrizeRecordBean = JSONObject.parseObject(jsonResult, PointPrizeRecordBean.class);
                // When status is false the no-data panel is shown and the list keeps whatever
                // adapter it had, none on first load.
                if (pointPrizeRecordBean.status) {
                    noDataLinearLayout.setVisibility(View.GONE);
                    exchangeRecordAdapter = new ExchangeRecordAdapter(this, pointPrizeRecordBean);
                    lvExchangeRecord.setAdapter(exchangeRecordAdapter);
                } else {
                    noDataLinearLayout.setVisibility(View.VISIBLE);
                }
                break;
        }
    }
}
