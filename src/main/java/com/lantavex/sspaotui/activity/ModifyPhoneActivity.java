/*
 * Changes the account's phone number in two steps. First, countDownTime validates the number,
 * requests a verification code, and runs a 59-second countdown on the code button. Then submitting
 * posts the new number and code with the user's token. Replies are told apart by the request tag
 * in onHttpSuccess. A successful change logs the user out, opens the login screen, and finishes
 * this screen and the user information screen. onDestroy cancels any running countdown.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.DialogUI;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * ModifyPhoneActivity -- 修改手机
 */
public class ModifyPhoneActivity extends BaseActivity implements View.OnClickListener {
    private EditText phoneEditText;// 新手机号
    private EditText verCodeEditText;// 验证码
    private TextView getVerCodeTextView;// 获取验证码按钮
    private TextView commitTextView;// 提交按钮
    /**
     * True while a countdown is running. It keeps a second tap from sending another code request
     * and starting a second timer; onFinish clears it.
     */
    private boolean isBegin = false;
    /** The running code countdown, cancelled when the screen is destroyed. */
    private CountDownTimer countDownTimer;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_modify_phone_layout;
    }

    @Override
    protected void initUtils() {
        //返回
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        //标题
        ((TextView) findViewById(R.id.abc_other_title_name)).setText(getString(R.string.modifyphoneactivity_title));
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
    }

    @Override
    public void initView() {
        phoneEditText = (EditText) findViewById(R.id.tv_modify_phone);
        verCodeEditText = (EditText) findViewById(R.id.tv_modify_vercode);
        getVerCodeTextView = (TextView) findViewById(R.id.tv_modify_get_vercode);
        commitTextView = (TextView) findViewById(R.id.tv_modify_commit);
    }

    @Override
    protected void initListener() {
        getVerCodeTextView.setOnClickListener(this);
        commitTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.tv_modify_get_vercode:   //获取验证码
                // The index argument is not read by countDownTime.
                countDownTime(1);
                break;
            case R.id.tv_modify_commit:   //提交修改
                String token = StatusManager.getInstance().getToken();
                // A missing token only shows a message here; unlike the password screen, this
                // screen stays open.
                if (token == null) {
                    alertToast("登陆异常");
                    return;
                }

                // Only the length check in checkPhone guards the submit. The stricter
                // StringUtil.isMobileNumber check is applied only before a code is requested.
                if (checkPhone()) {
                    String url = HttpConstants.URL_USER_MODIFY_PHONE;
                    postRequest(
                            HttpConstants.USER_MODIFY_PHONE, // 标志
                            url, // 地址
                            token, // token
                            new BasicNameValuePair("newcellphone", phoneEditText.getText().toString().trim()),
                            new BasicNameValuePair("validCode", verCodeEditText.getText().toString())
                    );
                } else {
                    alertToast("手机号格式不正确");
                }
        }
    }

    /**
     * 检查手机号是否符合标准
     */
    public boolean checkPhone() {
        boolean isRight = false;
        // Any text of exactly 11 characters passes, e.g. "13800000000"; ten or twelve characters
        // fail.
        if (phoneEditText.getText().toString().length() != 11) {
            isRight = false;
        } else {
            isRight = true;
        }
        return isRight;
    }

    @Override
    protected void onHttpSuccess(int what, String result) {
        super.onHttpSuccess(what, result);
        try {
            JSONObject json = new JSONObject(result);
            switch (what) {
                // Reply to the code request sent from countDownTime. Success shows a fixed notice;
                // otherwise the server's msg is shown.
                case HttpConstants.GET_VERCODE: // 获取验证码
                    if (json != null) {
                        if (json.getBoolean("status")) {
                            alertToast("验证码已发送");
                        } else {
                            alertToast(json.getString("msg"));
                        }
                    }
                    break;
                case HttpConstants.USER_MODIFY_PHONE:    // 修改手机号
                    if (json != null) {
                        alertToast(json.getString("msg"));
                        // On success the session is dropped, since the account's phone number has
                        // changed, and the login screen is opened. Both this screen and the user
                        // information screen are then closed.
                        if (json.getBoolean("status")) {
                            StatusManager.getInstance().logout(this);
                            Intent intent = new Intent(ModifyPhoneActivity.this, LoginActivity.class);
                            startActivity(intent);
                            UserInformationActivity.userInformationActivity.finish();
                            finish();
                        }
                    }
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHttpStart(int what) {
        super.onHttpStart(what);
    }

    @Override
    protected void onHttpFailure(int what) {
        super.onHttpFailure(what);
    }

    public void countDownTime(int index) {
        String editString = phoneEditText.getText().toString();
        // An empty field gets its own message before the format check, so the user is told to
        // enter a number rather than that it is malformed.
        if (TextUtils.isEmpty(editString)) {
            DialogUI.showToast(ModifyPhoneActivity.this, "请填写您的电话号码.");
        } else if (!StringUtil.isMobileNumber(phoneEditText.getText().toString())) {
            DialogUI.showToast(getApplicationContext(), "请填写正确的手机号");
        } else {
            if (!isBegin) {
                // The code request is a GET carrying the number and type=1 in its query, tagged
                // GET_VERCODE so onHttpSuccess can recognise the reply.
                getRequest(HttpConstants.GET_VERCODE,
                        HttpConstants.URL_GET_VERCODE,
                        String.format("cellphone=%s&type=1",
                                phoneEditText.getText().toString()),
                        null);

                isBegin = true;
                // Counts 59000 ms in 1000 ms steps. Every tick greys the button and makes it
                // unclickable, so repeated taps do nothing until onFinish.
                countDownTimer = new CountDownTimer(59000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        getVerCodeTextView.setBackgroundResource(R.drawable.abc_btn_gray_bg);
                        getVerCodeTextView.setTextColor(getResources().getColor(R.color.sendTextColor));
                        getVerCodeTextView.setClickable(false);
                        // Whole seconds come from integer division, and values under 10 get a
                        // leading zero. 7400 ms gives 7, shown as 07, while 15000 ms shows 15.
                        if ((int) (millisUntilFinished / 1000) < 10) {
                            getVerCodeTextView.setText("验证码" + 0 + (int) (millisUntilFinished / 1000) + "");
                        } else {
                            getVerCodeTextView.setText("验证码" + (int) (millisUntilFinished / 1000) + "");
                        }

                    }

                    @Override
                    public void onFinish() {
                        // Restores the button's theme background, white text, clickability and
                        // original label, and clears isBegin so a new code can be requested.
                        getVerCodeTextView.setBackgroundResource(R.drawable.abc_btn_selector_theme_cicle);
                        getVerCodeTextView.setTextColor(getResources().getColor(R.color.white));
                        getVerCodeTextView.setClickable(true);
                        getVerCodeTextView.setText("获取验证码");
                        isBegin = false;
                    }

                }.start();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticks so they no longer update the button of a destroyed screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
