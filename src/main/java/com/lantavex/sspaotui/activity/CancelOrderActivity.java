/*
 * Cancels an order. The user picks a reason from a radio group, or types one when the other option
 * is chosen, and that reason is posted with the order id taken from the intent. The radio listener
 * keeps reasonString in step with the checked button, and onClick reads it on submit. On a
 * successful reply the user data is refreshed, and the order-detail screen and this one both
 * close. When the screen was opened with the order-details flag, a local broadcast also tells
 * listeners the order's status is now 2.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.PublicResultBean;
import com.lantavex.sspaotui.bean.order_details.CustomOrderDetailsBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.DialogUI;

import org.apache.http.message.BasicNameValuePair;

/**
 * 
 * @类描述：撤销订单
 */
public class CancelOrderActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;// 返回
	private Button commitButton;// 提交
	private RadioButton radioButton;// RadioButton
	private LinearLayout cancelContentLinearLayout;// 撤销订单内容的布局文件
	private EditText contentEditText;
	private RadioGroup reasonRadioGroup;// RadioGroup

	private int orderId;// 订单ID
	/**
	 * Used as the reason when the user submits without touching the radio group.
	 */
	private String reasonString = "长时间无人接单";
	/**
	 * Read from the intent; only Const.ORDER_DETAILS_CANCEL_ORDER_FLAG makes a successful cancel
	 * broadcast the new status.
	 */
	private int flag;
	
	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_cancel_order;
	}

	@Override
	protected void initUtils() {
		orderId = getIntent().getIntExtra("my_cancel_order_id", -1);
		flag = getIntent().getIntExtra("my_cancel_order_flag", -1);
	}

	@Override
	protected void initView() {
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);

		((TextView) findViewById(R.id.abc_other_title_name)).setText("取消订单");

		backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
		reasonRadioGroup = (RadioGroup) findViewById(R.id.rg_cancel_order_reason);
		contentEditText = (EditText) findViewById(R.id.edit_order_cancel_content);
		cancelContentLinearLayout = (LinearLayout) findViewById(R.id.ll_cancel_order_content);
		commitButton = (Button) findViewById(R.id.button_cancel_order_commit);
	}

	@Override
	protected void initListener() {
		backButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);

		reasonRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each id maps to a fixed child index, so the radio buttons must stay in
						// this order in the layout; only the last one reveals the free-text input.
						switch (checkedId) {
						case R.id.rb_cancel_order_no_person:
							cancelContentLinearLayout.setVisibility(View.INVISIBLE);
							radioButton = (RadioButton) group.getChildAt(0);
							break;

						case R.id.rb_cancel_order_other_way:
							cancelContentLinearLayout.setVisibility(View.INVISIBLE);
							radioButton = (RadioButton) group.getChildAt(1);
							break;

						case R.id.rb_cancel_order_out_date:
							radioButton = (RadioButton) group.getChildAt(2);
							cancelContentLinearLayout.setVisibility(View.INVISIBLE);
							break;

						case R.id.rb_cancel_order_other:
							radioButton = (RadioButton) group.getChildAt(3);
							cancelContentLinearLayout.setVisibility(View.VISIBLE);
							break;
						}
						
						// The reason is the button's visible label, which onClick and checkData
						// compare with the literal other text.
						reasonString = radioButton.getText().toString();
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.abc_other_title_ibtn_return:
			finish();
			break;

		case R.id.button_cancel_order_commit:

			// checkData fails only when the other reason is chosen and no text is typed, and in
			// that case it shows its own toast.
			if (checkData()) {
				// 选“其它”时提交输入的原因，否则提交所选原因
				String cancelText = reasonString.trim().equals("其它") ? contentEditText
						.getText().toString().trim() : reasonString.trim();
				postRequest(HttpConstants.TAG_CANCEL_ORDER,
						HttpConstants.URL_CANCEL_ORDER, StatusManager
								.getInstance().getToken(),
						new BasicNameValuePair("order_id", String
								.valueOf(orderId)),
						new BasicNameValuePair("cancel_text", cancelText));
			} else {
				if (!(reasonString.trim().equals("其它"))) {
					postRequest(HttpConstants.TAG_CANCEL_ORDER,
							HttpConstants.URL_CANCEL_ORDER, StatusManager
									.getInstance().getToken(),
							new BasicNameValuePair("order_id", String
									.valueOf(orderId)),
							new BasicNameValuePair("cancel_text", reasonString
									.trim()));
				}
			}

			break;
		}
	}

	@Override
	protected void onHttpFailure(int tag) {
		super.onHttpFailure(tag);
		DialogUI.closeToastDialog();
		alertToast(R.string.error_nonet);
	}

	@Override
	protected void onHttpSuccess(int tag, String jsonResult) {
		super.onHttpSuccess(tag, jsonResult);
		PublicResultBean publicResultBean;
		switch (tag) {
		case HttpConstants.TAG_CANCEL_ORDER:

			publicResultBean = JSONObject.parseObject(jsonResult,
					PublicResultBean.class);
			DialogUI.closeToastDialog();
			if (publicResultBean.status) {
				// Only id and status are set in the bean sent to listeners, so receivers update
				// their copy from those two fields.
				if (flag == Const.ORDER_DETAILS_CANCEL_ORDER_FLAG) {
					CustomOrderDetailsBean orderDetailsBean = new CustomOrderDetailsBean();
					orderDetailsBean.id = orderId;
					orderDetailsBean.status = 2;
					sendBroadcast(orderDetailsBean);
				}
				StatusManager.getInstance().upDataUser(CancelOrderActivity.this);
				// The order-detail screen is closed through its static reference, so a successful
				// cancel closes both screens.
				OrderDetailActivity.orderDetailActivity.finish();
				this.finish();
				alertToast(publicResultBean.msg);
			} else {
				alertToast(publicResultBean.msg);
			}
			break;
		}
	}

	@Override
	protected void onHttpStart(int tag) {
		super.onHttpStart(tag);
		DialogUI.showToastDialog(this, "");
	}

	/**
	 * LocalBroadcastManager delivers only within this app, to receivers registered with it for
	 * BROADCAST_MY_ORDER_STATUS_UPDATE.
	 */
	private void sendBroadcast(CustomOrderDetailsBean orderDetailsBean) {
		Intent intent = new Intent();
		intent.putExtra("order_update_data", orderDetailsBean);
		intent.setAction(Const.BROADCAST_MY_ORDER_STATUS_UPDATE);
		LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	}

	/**
	 * Example: with the other option chosen and only spaces typed, the trimmed text is empty, so a
	 * toast asks for a reason and false is returned. Any other choice passes.
	 */
	private boolean checkData() {
		if (reasonString.trim().equals("其它")) {
			if (TextUtils.isEmpty(contentEditText.getText().toString().trim())) {
				alertToast("请输入其它原因");
				return false;
			}
		}
		return true;
	}
}
