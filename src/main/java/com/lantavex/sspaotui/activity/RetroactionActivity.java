/*
 * Feedback screen: a text box with a 500 limit passed to StringUtil.editTextLimit, and a submit
 * button whose background switches between two drawables depending on whether any text is present.
 * Tapping submit records an analytics event, rejects empty text with a toast, and otherwise sends
 * the text with the current login token. A true status shows thanks and closes the screen;
 * otherwise the text stays for another try.
 */
package com.lantavex.sspaotui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.DialogUI;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @description  意见反馈
 * 
 */
public class RetroactionActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	private EditText showTxt;

	private Button submit;

	@Override
	protected int getContentViewResourceId() {
		return R.layout.activity_layout_soso_retroaction;
	}

	@Override
	protected void initUtils() {
		findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(
				new android.view.View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
		((TextView) findViewById(R.id.abc_other_title_name)).setText("意见反馈");
		findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
		// The button is looked up here, so initUtils has to run before initListener, which
		// attaches its click listener.
		submit = (Button) findViewById(R.id.retrocation_commit);
		submit.setText("提交");
	}

	@Override
	public void initView() {
		showTxt = (EditText) findViewById(R.id.retrocation_txt);
		StringUtil.editTextLimit(showTxt, 500);
	}

	@Override
	protected void initListener() {
		submit.setOnClickListener(this);
		showTxt.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only the background changes; the button stays clickable when empty, and
				// submitToService does the real emptiness check.
				if (s.length() > 0) {
					submit.setBackgroundResource(R.drawable.abc_btn_selector_theme_cicle);
				} else {
					submit.setBackgroundResource(R.drawable.button_default_color_shape);
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.retrocation_commit:
			// The event is logged on every tap, before the text is checked, so empty submissions
			// are counted too.
			TCAgent.onEvent(this, "意见反馈", "意见反馈发送click");
			submitToService();
			break;
		default:
			break;
		}
	}

	public void submitToService() {
		String msg = showTxt.getText().toString();
		// Only a zero-length string is rejected; text made of spaces is sent.
		if (!TextUtils.isEmpty(msg)) {
			InteractiveManager manager = InteractiveManager.defaultManager();
			// The token comes from the shared StatusManager state set at login.
			String token = StatusManager.getInstance().getToken();
			manager.releaseFeedBack(this, token, msg,
					new InteractiveManager.SimpleListener() {
						@Override
						public void onFinsh(JSONObject object)
								throws JSONException {
							if (object.getBoolean("status")) {
								DialogUI.showToast(getApplicationContext(),
										"提交成功,谢谢你的反馈！");
								finish();
							} else {
								// A false status shows a fixed failure text rather than any server
								// message, and the screen stays open with the text kept.
								DialogUI.showToast(getApplicationContext(),
										"提交失败！");
							}
						}

						@Override
						public void onError(String msg) {
							DialogUI.showToast(getApplicationContext(), msg);
						}

					});

		} else {
			DialogUI.showToast(getApplicationContext(), "请先填写点什么吧!");
		}
	}

}
