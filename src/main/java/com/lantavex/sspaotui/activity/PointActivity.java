/*
 * Shows the user's point balance, loads a grid of point prizes, and links to the exchange record
 * and the rules page. The balance is read directly from the cached user in StatusManager. The
 * prize list arrives asynchronously: initData sends the token-authenticated request, and
 * onHttpSuccess builds the grid adapter from the parsed data.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.PointPrizeAdapter;
import com.lantavex.sspaotui.bean.point.PointPrizeBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.DialogUI;

public class PointActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Set to the most recently created instance in initUtils and never cleared by this class.
     */
    public static PointActivity pointActivity;

    private TextView ruleTextView;
    private TextView pointValueTextView;
    private TextView recordTextView;
    private GridView prizeGridView;

    private PointPrizeAdapter pointPrizeAdapter;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_point;
    }

    @Override
    protected void initUtils() {
        pointActivity = this;
        // Calling findViewById here requires the content view to be set before initUtils runs.
        TextView nameTV = (TextView)findViewById(R.id.abc_other_title_name);
        nameTV.setText("我的积分");

    }

    @Override
    protected void initView() {
        // The title's extra button is reused as the rules link; initData makes it visible and sets
        // its label.
        ruleTextView= (TextView) findViewById(R.id.abc_other_title_ibtn_extra);
        pointValueTextView = (TextView) findViewById(R.id.tv_point_value);
        recordTextView = (TextView) findViewById(R.id.tv_point_record);
        prizeGridView = (GridView) findViewById(R.id.gv_point_prize);
        initData();
    }

    private void initData() {
        ruleTextView.setVisibility(View.VISIBLE);
        ruleTextView.setText("积分规则");

        // Appending an empty string makes the balance a String, so setText shows it as text; an
        // int passed alone would be read as a string resource id.
        pointValueTextView.setText(StatusManager.getInstance().getUser().getPub_integrate()+"");
        getRequest(HttpConstants.POINT_PRIZE, HttpConstants.URL_POINT_PRIZE, StatusManager.getInstance().getToken());

    }

    @Override
    protected void onHttpFailure(int requestId) {
        super.onHttpFailure(requestId);
        DialogUI.closeToastDialog();
        // Any failure shows the no-network text, since the prize request is the only one this
        // screen sends.
        alertToast(getString(R.string.error_nonet));
    }

    @Override
    protected void onHttpStart(int requestId) {
        super.onHttpStart(requestId);
        DialogUI.showToastDialog(this,"Loading...");
    }

    @Override
    protected void onHttpStop(int requestId) {
        super.onHttpStop(requestId);
    }

    @Override
    protected void onHttpSuccess(int requestId, String result) {
        super.onHttpSuccess(requestId, result);
        DialogUI.closeToastDialog();
        switch (requestId){
            case HttpConstants.POINT_PRIZE:
                PointPrizeBean pointPrizeBean = JSONObject.parseObject(result,PointPrizeBean.class);
                // When the server reports failure, the grid stays empty with no message; the
                // loading dialog has already been closed above.
                if(pointPrizeBean.status){
                    pointPrizeAdapter = new PointPrizeAdapter(this, pointPrizeBean.data);
                    prizeGridView.setAdapter(pointPrizeAdapter);
                }
                break;
            default:break;
        }
    }

    @Override
    protected void initListener() {
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(this);
        recordTextView.setOnClickListener(this);
        ruleTextView.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_return://标题返回
                finish();
                break;
            case R.id.tv_point_record:
                Intent intent = new Intent(this,ExchangeRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.abc_other_title_ibtn_extra://扩展按钮
                // Opens the rules page in a web screen, passing its address under the URL extra.
                Intent help = new Intent(getApplicationContext(), WebClilentActivity.class);
                help.putExtra("URL", HttpConstants.URL_POINT_RULES);
                startActivity(help);
                break;
           default:break;
        }
    }
}
