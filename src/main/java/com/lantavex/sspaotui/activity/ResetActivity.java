/*
 * Password recovery screen: the user enters phone, new password and verification code, and can
 * request the code by SMS or by voice. Either code button sends the request and starts a 59-second
 * countdown that relabels the text-code button and blocks further requests through isBegin until
 * it ends. The reset button checks the three fields in turn and sends them to
 * InteractiveManager.resetPassword, closing the screen only when the reply's status is true.
 */
package com.lantavex.sspaotui.activity;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.view.DialogUI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 找回密码
 * 
 */
public class ResetActivity extends BaseActivity implements View.OnClickListener {
	private EditText mPhoneEditText, mPasswordEditText, mValidCodeEditText;
	private TextView mValidCodeTextView, mValidCodeVoice;
	private Button mResetButton;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_layout_reset_password;
	}

	@Override
	protected void initUtils() {
	}

	@Override
	protected void initView() {
		mPhoneEditText = (EditText) findViewById(R.id.reset_edt_phone);
		mPasswordEditText = (EditText) findViewById(R.id.reset_edt_password);
		mValidCodeEditText = (EditText) findViewById(R.id.reset_edt_validcode);
		mValidCodeVoice = (TextView) findViewById(R.id.reset_validcode_phone);
		mValidCodeTextView = (TextView) findViewById(R.id.reset_btn_validcode);
		mResetButton = (Button) findViewById(R.id.reset_btn_reset);
		// The title bar is set up here, from initView, while its return button is wired in
		// initListener.
		initData();
	}

	private void initData() {
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		((TextView) findViewById(R.id.abc_other_title_name)).setText("找回密码");
	}

	@Override
	protected void initListener() {
		mValidCodeTextView.setOnClickListener(this);
		mValidCodeVoice.setOnClickListener(this);
		mResetButton.setOnClickListener(this);
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
	}


	/**
	 * 重置密码
	 */
	public void resetPassword() {
		String phone = mPhoneEditText.getText().toString();
		// Fields are checked in order phone, new password, code; the first empty one gets a toast
		// and setFocusable(true), and no request is sent.
		if (TextUtils.isEmpty(phone)) {
			DialogUI.showToast(this, "请输入的电话号码");
			mPhoneEditText.setFocusable(true);
		} else {
			String newPassWord = mPasswordEditText.getText().toString();
			if (TextUtils.isEmpty(newPassWord)) {
				DialogUI.showToast(this, "请填写您的新密码");
				mPasswordEditText.setFocusable(true);
			} else {
				String validCode = mValidCodeEditText.getText().toString();
				if (TextUtils.isEmpty(validCode)) {
					DialogUI.showToast(this, "请输入你收到的验证码");
					mValidCodeEditText.setFocusable(true);
				} else {
					InteractiveManager manager = InteractiveManager
							.defaultManager();
					manager.resetPassword(this, phone, newPassWord, validCode,
							new InteractiveManager.SimpleListener() {
								@Override
								public void onFinsh(JSONObject object)
										throws JSONException {
									// The server message is shown whatever the status, but only a
									// true status closes the screen.
									String msg = object.getString("msg");
									DialogUI.showToast(
											getApplicationContext(), msg);
									if (object.getBoolean("status")) {
										finish();
									}
								}

								@Override
								public void onError(String msg) {
									DialogUI.showToast(getApplicationContext(),
											msg);
								}

							});
				}
			}
		}
	}
	
	

	/**
	 * Guards the countdown: while true, countDownTime does nothing, so neither code button can
	 * fire a second request.
	 */
	private boolean isBegin = false;

	/**
	 * 验证码发送
	 * 
	 * @param type
	 *            :1 表示短信，2 表示语音
	 */
	public void countDownTime(final int type) {
		String phone = mPhoneEditText.getText().toString();

		// Only emptiness is checked here; the registration screen additionally checks the mobile
		// number format.
		if (TextUtils.isEmpty(phone)) {
			DialogUI.showToast(this, "请先填写您的电话号码");
		} else {

			if (!isBegin) {
				InteractiveManager manager = InteractiveManager
						.defaultManager();
				manager.testGetCode(this, phone, type,
						new InteractiveManager.SimpleListener() {
							@Override
							public void onFinsh(JSONObject object)
									throws JSONException {
								if (object.getBoolean("status")) {
									if (type == 1) {
										DialogUI.showToast(
												getApplicationContext(),
												"验证码已发送!");
									} else if (type == 2) {
										DialogUI.showToast(
												getApplicationContext(),
												"语音验证码已发送!");
									}
								} else {
									DialogUI.showToast(getApplicationContext(),
											object.getString("msg"));
								}
							}

							@Override
							public void onError(String msg) {
								DialogUI.showToast(getApplicationContext(), msg);
							}
						});

				// Set right after dispatch regardless of the reply, so a failed request still
				// waits out the full countdown.
				isBegin = true;
				// 倒计时功能
				new CountDownTimer(59000, 1000) {

					@Override
					public void onTick(long millisUntilFinished) {
						// Whole seconds left, truncated; values under 10 are zero padded, for
						// example 7800 ms shows "验证码07".
						int mil = (int) (millisUntilFinished / 1000);
						mValidCodeTextView
								.setBackgroundResource(R.drawable.abc_btn_gray_bg);
						mValidCodeTextView.setTextColor(getResources()
								.getColor(R.color.sendTextColor));
						if (mil < 10) {
							mValidCodeTextView.setText("验证码0" + mil);
						} else
							mValidCodeTextView.setText("验证码" + mil);

					}

					@Override
					public void onFinish() {
						// After the first round the label becomes "重发验证码", and clearing isBegin
						// re-enables both code buttons.
						mValidCodeTextView.setText("重发验证码");
						mValidCodeTextView
								.setBackgroundResource(R.drawable.abc_btn_selector_theme_cicle);
						mValidCodeTextView.setTextColor(getResources()
								.getColor(R.color.white));
						isBegin = false;
					}
				}.start();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The text-code button maps to type 1, the voice button to type 2, and the reset button to
		// resetPassword.
		switch (view.getId()) {
		case R.id.reset_btn_validcode:
			countDownTime(1);
			break;
		case R.id.reset_validcode_phone:
			countDownTime(2);
			break;
		case R.id.reset_btn_reset:
			resetPassword();
			break;
		default:
			break;
		}

	}
}
