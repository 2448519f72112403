/*
 * Shows the outcome of a payment passed in through intent extras. initUtils reads the result flag
 * and the order id, and initData picks the success or failure layout, message and button text. The
 * click and back handlers then route onward. On success, leaving returns to MainActivity and the
 * action button opens the order detail screen; on failure, both just close this screen.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;

public class PayResultBackActivity extends BaseActivity implements View.OnClickListener {

    private static final int ONFINSH = 1111;
    //flag为22006表示支付成功，其他值表示支付失败
    private int flag;
    //订单id
    private int orderId;

    private TextView titleNameTextView;
    //返回按钮
    private ImageButton backButton;
    //扩展按钮
    private Button rightButton;
    //支付成功的布局
    private LinearLayout successLinearLayout;
    //支付失败的布局
    private LinearLayout errorLinearLayout;

    private TextView messageTextView;
    //返回按钮
    private Button returnButton;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_pay_result_back;
    }

    @Override
    protected void initUtils() {
        // A missing extra gives flag 0 and orderId -1, so the failure layout is shown and no
        // detail screen can be opened.
        flag = getIntent().getIntExtra("enter_pay_result", 0);
        orderId = getIntent().getIntExtra("order_id",-1);

    }

    @Override
    protected void initView() {
        titleNameTextView = (TextView) findViewById(R.id.abc_other_title_name);
        rightButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        successLinearLayout = (LinearLayout) findViewById(R.id.ll_pay_result_success);
        errorLinearLayout = (LinearLayout) findViewById(R.id.ll_pay_result_error);
        messageTextView = (TextView) findViewById(R.id.text_pay_result_status_msg);
        returnButton = (Button) findViewById(R.id.button_pay_result_status);
        initData();
    }

    private void initData() {
        titleNameTextView.setText("支付结果");
        rightButton.setVisibility(View.GONE);
        if (flag == 22006) {
            successLinearLayout.setVisibility(View.VISIBLE);
            errorLinearLayout.setVisibility(View.GONE);
            messageTextView.setText(R.string.pay_result_back_success);
            returnButton.setText("查看订单");
        } else {
            successLinearLayout.setVisibility(View.GONE);
            errorLinearLayout.setVisibility(View.VISIBLE);
            messageTextView.setText(R.string.pay_result_back_error);
            returnButton.setText("重新支付");
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        returnButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_return:
                if (flag == 22006){
                    Intent intent = new Intent(this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing
                    // MainActivity in the task and brings it forward, leaving the payment screens
                    // behind.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                }
                finish();
                break;
            case R.id.button_pay_result_status:
                Intent intent = new Intent(this, OrderDetailActivity.class);
                // The detail screen opens only when payment succeeded and an order id was passed.
                // Otherwise, including the failure case whose button is labelled for paying again,
                // this screen just closes.
                if (flag == 22006){
                    if(orderId!=-1){
                        intent.putExtra("order_id",orderId);
                        startActivity(intent);
                    }

                }
                finish();
                break;
            default:break;
        }

    }

    @Override
    public void onBackPressed() {
        // Takes the same route as the title back button: on success, MainActivity is brought
        // forward after the default back handling.
        super.onBackPressed();
        if (flag == 22006){
            Intent intent = new Intent(this, MainActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
        }
        finish();
    }
}
