/*
 * Lets the user pick one red package for an order and hands it back to the calling screen.
 * initData sends a token-authenticated request for the list, and onHttpSuccess keeps only entries
 * with status 1 before filling the list; if nothing is left, the no-data panel is shown instead.
 * Item taps keep at most one bean selected and store it in redPackageBeanSelector, which the
 * confirm button returns as the REDPACKAGE extra. Tapping the no-data panel reruns initData, so a
 * load that was offline or failed can be retried.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.BonusChooseAdapter;
import com.lantavex.sspaotui.dao.RedPackageBean;
import com.lantavex.sspaotui.dao.RedPackageListBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.Iterator;
import java.util.List;

public class PayOrderBonusChooseActivity extends BaseActivity implements View.OnClickListener {

    private ListView bonusListView;
    private BonusChooseAdapter bonusChooseAdapter;
    private Button cancel;
    private Button sure;
    /**
     * The chosen bean, or null when nothing is chosen; the confirm button will not close the
     * screen while it is null.
     */
    private RedPackageBean redPackageBeanSelector;
    private FrameLayout noDataFrameLayout;
    private LinearLayout noDataLinearLayout;
    private TextView noDataTextView;
    /**
     * Set by initData and cleared by the next success or failure callback, so only that load hides
     * or redraws the no-data panel. When offline, no request is sent and the flag stays true.
     */
    private boolean isInitHttpRequest = false;
    /**
     * Assigned only when the filtered list is non-empty; click positions index into it, and the
     * adapter is built from the same filtered data.
     */
    private List<RedPackageBean> redPackageList;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_pay_order_bonus_choose;
    }

    @Override
    protected void initUtils() {
    }

    @Override
    protected void initView() {
        initTitle();
        bonusListView = (ListView) findViewById(R.id.pay_order_bonus_choose_list);
        cancel = (Button) findViewById(R.id.pay_order_bonus_choose_cancel);
        sure = (Button) findViewById(R.id.pay_order_bonus_choose_sure);
        noDataFrameLayout = (FrameLayout) findViewById(R.id.framelayout_no_bonus);
        // Inflated once with no parent and reused as the panel's only child for both the
        // no-network and no-bonus messages.
        noDataLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.no_data_layout, null);
        noDataTextView = (TextView) noDataLinearLayout.findViewById(R.id.text_no_data_message);
        noDataFrameLayout.setVisibility(View.GONE);
        initData();
    }

    //头部信息初始化
    private void initTitle() {
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("选择红包");
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    //读取数据
    private void initData() {
        isInitHttpRequest=true;
        if (NetUtils.isNetworkConnected(PayOrderBonusChooseActivity.this)) {
            getRequest(HttpConstants.TAG_MY_COUPON_LIST, HttpConstants.URL_MY_COUPON_VALID_LIST, StatusManager.getInstance().getToken());
        } else {
            // removeAllViews first detaches the reused layout, because a view that already has a
            // parent cannot be added again.
            noDataFrameLayout.removeAllViews();
            noDataFrameLayout.addView(noDataLinearLayout);
            noDataTextView.setText(R.string.no_network_message);
            noDataFrameLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    protected void initListener() {
        // Relies on initView having run first, since every view used here is assigned there.
        noDataFrameLayout.setOnClickListener(this);
        //列表项点击
        bonusListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RedPackageBean bean = redPackageList.get(position);
                // Tapping the selected item unselects it and clears the pick. Tapping any other
                // item clears every flag and then sets its own, so at most one bean has statu
                // true. Example: with A selected, tapping B leaves A false, B true and the
                // selector pointing at B.
                if (bean.statu) {
                    bean.statu = false;
                    bonusChooseAdapter.notifyDataSetChanged();
                    redPackageBeanSelector = null;
                } else {
                    for (RedPackageBean redPackageBean : redPackageList) {
                        redPackageBean.statu = false;
                    }
                    bean.statu = true;
                    redPackageBeanSelector = bean;
                    bonusChooseAdapter.notifyDataSetChanged();
                }

            }
        });
        sure.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }

    @Override
    protected void onHttpStart(int requestId) {
        super.onHttpStart(requestId);
        DialogUI.showToastDialog(PayOrderBonusChooseActivity.this, "");
    }

    @Override
    protected void onHttpSuccess(int requestId, String result) {
        super.onHttpSuccess(requestId, result);
        DialogUI.closeToastDialog();
        // Hides the panel left by an offline or failed first load; the branches below show it
        // again if the result is empty.
        if(isInitHttpRequest){
            isInitHttpRequest = false;
            noDataFrameLayout.setVisibility(View.GONE);
        }
        if (requestId == HttpConstants.TAG_MY_COUPON_LIST) {  //获取用户优惠券列表
            RedPackageListBean redPackageListBean = JSONObject.parseObject(result, RedPackageListBean.class);
            if (redPackageListBean.status) {
                List<RedPackageBean> data = redPackageListBean.data;
                //过滤无效的红包
                for (Iterator<RedPackageBean> iterator = data.iterator(); iterator.hasNext(); ) {
                    if (iterator.next().status != 1) {
                        iterator.remove();
                    }
                }
                bonusChooseAdapter = new BonusChooseAdapter(data, PayOrderBonusChooseActivity.this);
                //长度为0则显示 没有红包
                if (data.size() > 0) {
                    this.redPackageList = data;
                    bonusListView.setAdapter(bonusChooseAdapter);
                } else {
                    noDataFrameLayout.removeAllViews();
                    noDataFrameLayout.addView(noDataLinearLayout);
                    noDataTextView.setText(R.string.no_bonus_message);
                    noDataFrameLayout.setVisibility(View.VISIBLE);
                }
            } else {
                // A false status from the server is shown the same way as an empty list.
                noDataFrameLayout.removeAllViews();
                noDataFrameLayout.addView(noDataLinearLayout);
                noDataTextView.setText(R.string.no_bonus_message);
                noDataFrameLayout.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    protected void onHttpFailure(int requestId) {
        super.onHttpFailure(requestId);
        DialogUI.closeToastDialog();
        // Only a failed first load switches the panel to the no-network message; the toast appears
        // for any failed coupon-list request.
        if(isInitHttpRequest){
            isInitHttpRequest = false;
            noDataFrameLayout.removeAllViews();
            noDataFrameLayout.addView(noDataLinearLayout);
            noDataTextView.setText(R.string.no_network_message);
            noDataFrameLayout.setVisibility(View.VISIBLE);
        }

        if(requestId == HttpConstants.TAG_MY_COUPON_LIST){
            alertToast(R.string.error_nonet);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_order_bonus_choose_cancel:
                finish();
                break;
            case R.id.pay_order_bonus_choose_sure:
                // The result code is Const.BONUS_CHOOSERE_RESULT. With no pick, a toast says
                // nothing was chosen and the screen stays open.
                if (redPackageBeanSelector != null) {
                    Intent intent = new Intent();
                    intent.putExtra("REDPACKAGE", redPackageBeanSelector);
                    setResult(Const.BONUS_CHOOSERE_RESULT, intent);
                    finish();
                } else {
                    alertToast("您未选择任何红包");
                }
                break;
            case R.id.framelayout_no_bonus:
                initData();
                break;
           default:break;
        }
    }

}
