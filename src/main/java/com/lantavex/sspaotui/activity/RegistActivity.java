/*
 * Registration screen: collects name, phone, password, verification code and invite code, requests
 * SMS or voice codes, and submits the registration. Only the name, the password and the agreement
 * checkbox are checked locally before the register request goes out with the push client id and
 * the last known location. On a true status the returned token logs the user in through
 * StatusManager, is saved with SpUtil and then drives upDataUser. upDataUser fetches the profile,
 * hands it back as the activity result and finishes the screen. The code buttons share one
 * 59-second countdown guarded by isBegin, and onDestroy cancels it.
 */
package com.lantavex.sspaotui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.igexin.sdk.PushManager;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.UersInformationBean;
import com.lantavex.sspaotui.dao.UserListbean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.DialogUI;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description 注册
 * 
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	private EditText inviteCode, name, mPhone, password, validecode;
	private TextView login, testCodePhone, testCode, protocol;
	private Button registButton;

	private CheckBox agree;
	/**
	 * True while a code countdown runs; countDownTime neither sends a request nor starts a timer
	 * while it is set, and only the timer's onFinish clears it.
	 */
	private boolean isBegin = false;
	/** The running code countdown, cancelled when the screen is destroyed. */
	private CountDownTimer countDownTimer;
	/**
	 * Filled from the register response and read by upDataUser, so it must be assigned before
	 * upDataUser runs.
	 */
	private String token;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_layout_regist;
	}

	@Override
	protected void initUtils() {
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		((TextView) findViewById(R.id.abc_other_title_name)).setText("注册");
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});

	}

	@Override
	public void initView() {
		protocol = (TextView) findViewById(R.id.regist_protocol);
		agree = (CheckBox) findViewById(R.id.regist_agree_protocol);
		inviteCode = (EditText) findViewById(R.id.regist_invite_code);
		name = (EditText) findViewById(R.id.regist_name);
		mPhone = (EditText) findViewById(R.id.regist_phone);
		password = (EditText) findViewById(R.id.regist_password);
		validecode = (EditText) findViewById(R.id.regist_validecode);
		testCodePhone = (TextView) findViewById(R.id.regist_invite_code_phone);
		testCode = (TextView) findViewById(R.id.regist_testCode);
		registButton = (Button) findViewById(R.id.regist_ok);
		login = (TextView) findViewById(R.id.login_btn_login);
	}

	@Override
	public void initListener() {
		testCode.setOnClickListener(this);
		testCodePhone.setOnClickListener(this);
		protocol.setOnClickListener(this);
		registButton.setOnClickListener(this);
		login.setOnClickListener(this);
	}


	// 注册到服务器
	private void regist() {
		String userName = name.getText().toString();
		String phone = mPhone.getText().toString();
		String userPassword = password.getText().toString();
		String validCode = validecode.getText().toString();

		// Checks run in order name, password, agreement; the first one that fails shows its toast
		// and nothing is sent, while phone and code go to the server unchecked here.
		if (TextUtils.isEmpty(userName)) {
			DialogUI.showToast(getApplicationContext(), "请填写用户名");
		} else if (TextUtils.isEmpty(userPassword)) {
			DialogUI.showToast(getApplicationContext(), "请填写密码");
		} else if (!agree.isChecked()) {
			DialogUI.showToast(getApplicationContext(), "请阅读并同意《嗖嗖跑腿注册协议》");
		} else {
			InteractiveManager manager = InteractiveManager.defaultManager();
			// Null until a location fix exists, which is why the call below substitutes 0 for both
			// coordinates.
			LatLng latLng = StatusManager.getInstance().getLatLng();
			String clientId = PushManager.getInstance().getClientid(
					getApplicationContext());
			// This call takes latitude before longitude. setLocation below takes them the other
			// way round. Before the first location fix both are sent as 0.
			manager.register(this, phone, userPassword, validCode, userName, "0",
					clientId, latLng == null ? 0 : latLng.latitude, latLng == null ? 0 : latLng.longitude, inviteCode
							.getText().toString(),
					new InteractiveManager.SimpleListener() {
						@Override
						public void onFinsh(JSONObject object)
								throws JSONException {
							// The message is read before the status so both branches can show it;
							// a reply without "msg" makes getString throw JSONException before any
							// branch runs.
							String msg = object.getString("msg");
							if (object.getBoolean("status")) {
								token = object.getJSONObject("data").getString(
										"token");
								// 登录用户
								StatusManager stateManager = StatusManager
										.getInstance();
								// Login state and the saved token are set before upDataUser, whose
								// reply closes the screen asynchronously, so the location update
								// below still goes out first.
								stateManager.login(RegistActivity.this, token);
								SpUtil.getInstance(RegistActivity.this).saveUserToken(token);
								upDataUser(RegistActivity.this);
								LatLng latLng = stateManager.getLatLng();
								if (latLng != null) {
									InteractiveManager.defaultManager()
											.setLocation(token,
													latLng.longitude,
													latLng.latitude);
								}
								DialogUI.showToast(getApplicationContext(),
										msg);
							} else {
								DialogUI.showToast(getApplicationContext(),
										msg);
							}
						}

						@Override
						public void onError(String msg) {
							DialogUI.showToast(getApplicationContext(), msg);
						}

					});

		}

	}

	/**
	 * 发送验证码
	 * 
	 * @param type
	 *            :1 表示短信，2 表示语音
	 */
	public void countDownTime(final int type) {
		String phone = mPhone.getText().toString();
		if (TextUtils.isEmpty(phone)) {
			DialogUI.showToast(this, "请填写您的电话号码.");
		} else if (!StringUtil.isMobileNumber(mPhone.getText().toString())) {
			DialogUI.showToast(getApplicationContext(), "请填写正确的手机号");
		} else {
			// A tap during a running countdown falls through silently: no request, no new timer.
			if (!isBegin) {
				InteractiveManager manager = InteractiveManager.defaultManager();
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
				// Set as soon as the request is dispatched, not on its reply, so a failed request
				// still locks both code buttons until the countdown ends.
				isBegin = true;
				// 倒计时功能
				countDownTimer = new CountDownTimer(59000, 1000) {
					@Override
					public void onTick(long millisUntilFinished) {
						testCode.setBackgroundResource(R.drawable.abc_btn_gray_bg);
						testCode.setTextColor(getResources().getColor(
								R.color.sendTextColor));
						// Integer division drops the fraction, for example 9400 ms gives 9, which
						// the branch below pads to "验证码09" so the label keeps two digits.
						int mil = (int) (millisUntilFinished / 1000);
						if (mil < 10) {
							testCode.setText("验证码0" + mil);
						} else {
							testCode.setText("验证码" + mil);
						}
					}

					@Override
					public void onFinish() {
						testCode.setBackgroundResource(R.drawable.abc_btn_selector_theme_cicle);
						testCode.setTextColor(getResources()
								.getColor(R.color.white));
						testCode.setText("获取验证码");
						// Clearing the flag here is the only way both code buttons become usable
						// again.
						isBegin = false;
					}
				}.start();
			}
		}
	}

	@Override
	public void onClick(View view) {
		// The text-code button asks for type 1 and the phone-code button for type 2, so both share
		// one countdown and one isBegin flag.
		switch (view.getId()) {
		case R.id.regist_testCode:
			countDownTime(1);
			break;
		case R.id.regist_invite_code_phone:
			countDownTime(2);
			break;
		case R.id.regist_protocol:
			Intent intent = new Intent(getApplicationContext(),
					WebClilentActivity.class);
			intent.putExtra("URL", HttpConstants.URL_WEB_USER_RULES);
			startActivity(intent);
			break;
		case R.id.regist_ok:
			regist();
			break;
		case R.id.login_btn_login:
			// The login link only closes this screen, returning to whatever opened it.
			finish();
			break;
		default:
			break;
		}
	}

	
	//根据Token 获取用户详细信息
	public void upDataUser(final Activity mActivity) {
		InteractiveManager manager = InteractiveManager.defaultManager();
		// Sends the token saved by the register reply; on a true status the data object is parsed
		// with fastjson into UserListbean and its first profile entry becomes the result.
		manager.getMeProfile(mActivity, token,
				new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject jsonObject)
							throws JSONException {
						if (jsonObject.getBoolean("status")) {
							JSONObject data = jsonObject
									.getJSONObject("data");
							UserListbean userBean = com.alibaba.fastjson.JSONObject.parseObject(
									data.toString(), UserListbean.class);
							UersInformationBean userData = userBean.profile
									.get(0);
							Intent intent = new Intent();
							intent.putExtra("USER", userData);
							// The result code is USER_REGIST_RESULT while the FLAG extra carries
							// USER_LOGIN_RESULT, so the receiver can tell from the code that it
							// came from registration.
							intent.putExtra("FLAG", Const.USER_LOGIN_RESULT);
							setResult(Const.USER_REGIST_RESULT, intent);
							finish();
						}
					}

					// A false status in onFinsh does nothing, leaving the screen open, whereas
					// this error path shows the message and closes it.
					@Override
					public void onError(String msg) {
						// The account is already logged in, so the screen closes anyway.
						DialogUI.showToast(getApplicationContext(), msg);
						finish();
					}
				});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The timer is null when no code was requested; cancelling it stops onTick from touching
		// views of a destroyed screen.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}
}
