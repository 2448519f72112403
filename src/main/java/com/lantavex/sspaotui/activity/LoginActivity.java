/*
 * Signs a user in with account and password, plus a verification code when the server asks for
 * one, then opens the session and returns the user profile to the caller. The login button checks
 * the input and calls InteractiveManager.login. On success the token and uid are saved through
 * SpUtil, StatusManager is logged in, the location is reported if known, and upDataUser fetches
 * the profile and finishes with result 1002. On failure the text of the server's JSON decides
 * whether the code field appears and which message is shown. The code button starts a 59-second
 * countdown guarded by isBegin.
 */
package com.lantavex.sspaotui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.model.LatLng;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.UersInformationBean;
import com.lantavex.sspaotui.dao.UserListbean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.view.DialogUI;
import com.tendcloud.tenddata.TCAgent;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set from a successful login response and read by upDataUser and the location report, so it
     * must be assigned before either runs.
     */
    private String token;
    /**
     * True from the moment a code request is sent until the countdown ends; while true, further
     * taps on the code button are ignored.
     */
    private boolean isBegin = false;
    /** The running code countdown, cancelled when the screen is destroyed. */
    private CountDownTimer countDownTimer;

    /**
     * Used by onTouchEvent to hide the keyboard.
     */
    private InputMethodManager inputMethodManager;

    private ImageButton reButton;
    private Button rightButton;
    private Button mLoginButton;
    private TextView mForgetTextView;
    private Button mValidCodeButton;
    //封装屏幕输入框
    private EditText mUsername;

    private EditText mPassword;

    private EditText mValidCode;

    /**
     * Code-entry row, made visible when a failed login response mentions validCode.
     */
    private LinearLayout valiLayout;


    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_layout_login;
    }

    @Override
    protected void initUtils() {

    }

    @Override
    protected void initView() {
        rightButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
        reButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);

        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);

        valiLayout = (LinearLayout) findViewById(R.id.login_validecode_view);
        mUsername = (EditText) findViewById(R.id.login_username);
        mPassword = (EditText) findViewById(R.id.login_password);
        mValidCode = (EditText) findViewById(R.id.login_validecode);
        mValidCodeButton = (Button) findViewById(R.id.login_send_validecode);
        mLoginButton = (Button) findViewById(R.id.login_btn_ok);
        mForgetTextView = (TextView) findViewById(R.id.login_btn_forget);
        initData();
    }

    private void initData() {
        rightButton.setText("注册");
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("登陆");
    }

    @Override
    protected void initListener() {
        mValidCodeButton.setOnClickListener(this);
        mLoginButton.setOnClickListener(this);
        mForgetTextView.setOnClickListener(this);
        // The back button closes the screen without setting a result.
        reButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rightButton.setOnClickListener(this);
    }

    public void login() {

        String username = mUsername.getText().toString();
        String password = mPassword.getText().toString();
        String validCode = mValidCode.getText().toString();


        // Checks run in order, so only the first missing field is reported; no request is sent
        // until both are filled.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(this, "请输入账号", Toast.LENGTH_LONG).show();
            mUsername.setFocusable(true);
        } else if (TextUtils.isEmpty(password)) {
            Toast.makeText(this, "请输入密码", Toast.LENGTH_LONG).show();
            mPassword.setFocusable(true);
        } else {
            InteractiveManager manager = InteractiveManager.defaultManager();

            // The code is sent even when empty, along with the fixed platform "android" and the
            // client id held by SplashScreenActivity.
            manager.login(this, username, password, validCode,"android", SplashScreenActivity.clientid, new InteractiveManager.SimpleListener() {
                @Override
                public void onFinsh(org.json.JSONObject jsonObject) throws JSONException {

                    // getString and getBoolean throw JSONException when a key is missing, which
                    // onFinsh passes on to its caller.
                    String msg = jsonObject.getString("msg");

                    if (jsonObject.getBoolean("status")) {

                        // Token and uid are both read from the data object and saved before
                        // StatusManager.login is called.
                        token = jsonObject.getJSONObject("data").getString("token");

                        //save userId and Token to sharepreference
                        String user_id = jsonObject.getJSONObject("data").getString("uid");
                        SpUtil.getInstance(LoginActivity.this).saveUserId(user_id);
                        SpUtil.getInstance(LoginActivity.this).saveUserToken(token);

                        StatusManager stateManager = StatusManager.getInstance();
                        //登陆到client端
                        stateManager.login(LoginActivity.this, token);

                        //fetch the user profile and return it to the caller
                     		upDataUser(LoginActivity.this);

                        //上报位置
                        LatLng latLng = stateManager.getLatLng();
                        // The location is only reported when StatusManager already has one, using
                        // the newly issued token.
                        if (latLng != null) {
                            InteractiveManager.defaultManager().setLocation(token, latLng.longitude, latLng.latitude);
                        }

                        // Clears the expired-session flag once the new session is open.
                        StatusManager.getInstance().isBeOverdue = false;
                        DialogUI.showToast(getApplicationContext(), msg);
                    } else {
                        // Matches "validCode" anywhere in the JSON text, key or message alike, so
                        // any mention shows the code row.
                        if (jsonObject.toString().indexOf("validCode") != -1) {

                            valiLayout.setVisibility(View.VISIBLE);
                        }
                        // Same whole-text match for "password". The message is then read from
                        // data.password when data is an object holding it; otherwise msg is shown.
                        if (jsonObject.toString().contains("password") && jsonObject.optJSONObject("data") != null
                                && jsonObject.getJSONObject("data").has("password")) {
                            DialogUI.showToast(getApplicationContext(), jsonObject.getJSONObject("data").getString("password"));
                        } else {
                            DialogUI.showToast(getApplicationContext(), msg);
                        }

                    }
                }

                @Override
                public void onError(String msg) {
                    // Transport-level errors only show the message; the screen stays open for
                    // another try.
                    DialogUI.showToast(getApplicationContext(), msg);
                }
            });
        }
    }


    /**
     * Sends a verification-code request of the given type for the number in the account field and
     * starts the button countdown; this screen passes type 1.
     */
    public void countDownTime(int type) {


        String phone = mUsername.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            DialogUI.showToast(this, "请填写您的电话号码.");
        } else {
            // While a countdown runs the method returns without sending anything.
            if (!isBegin) {
                InteractiveManager manager = InteractiveManager.defaultManager();
                manager.testGetCode(this, phone, type, new InteractiveManager.SimpleListener() {

                    @Override
                    public void onFinsh(org.json.JSONObject jsonObject) throws JSONException {

                        if (jsonObject.getBoolean("status")) {
                            DialogUI.showToast(getApplicationContext(), "验证码已发送!");
                        } else {
                            DialogUI.showToast(getApplicationContext(), jsonObject.getString("msg"));
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        DialogUI.showToast(getApplicationContext(), msg);
                    }
                });
                // The flag and countdown start right after the request is sent, whether or not the
                // server then accepts it.
                isBegin = true;
                // 59-second countdown ticking each second; the remaining seconds are truncated, so
                // 8999 ms shows as 8.
                countDownTimer = new CountDownTimer(59000, 1000) {

                    @Override
                    public void onTick(long millisUntilFinished) {
                        int mil = (int) (millisUntilFinished / 1000);

                        // Values below 10 get a leading zero, so 8 seconds reads as "验证码08" and
                        // the label keeps two digits.
                        if (mil < 10) {
                            mValidCodeButton.setText("验证码0" + mil);
                        } else {
                            mValidCodeButton.setText("验证码" + mil);
                        }
                    }

                    @Override
                    public void onFinish() {
                        mValidCodeButton.setText("获取验证码");
                        // Resetting the flag lets the user ask for a new code.
                        isBegin = false;
                    }
                }.start();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A touch-down not taken by any view hides the soft keyboard when a view has focus.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested; cancelling stops ticks from changing
        // the button after the screen is gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to this screen while a session is already open closes it straight away.
        if (StatusManager.getInstance().isLogin()) {
            finish();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.abc_other_title_ibtn_extra:
                Intent intent = new Intent(LoginActivity.this, RegistActivity.class);
                startActivity(intent);
                break;
            case R.id.login_send_validecode:
                // Type 1 is the code type this screen asks for.
                countDownTime(1);
                break;
            case R.id.login_btn_ok:
                /** 监听事件的调用代码*/
                TCAgent.onEvent(LoginActivity.this,"登录","登录click");
                login();
                break;
            case R.id.login_btn_forget:
                TCAgent.onEvent(LoginActivity.this,"登录","找回密码click");
                 Intent resetIntent = new Intent(LoginActivity.this, ResetActivity.class);
                startActivity(resetIntent);
                break;
            default:
                break;


        }

    }



    /**
     * Fetches the profile with the saved token. On success it returns USER, BONUS_NUM and FLAG
     * 4004 with result code 1002 and finishes. On an error the message is shown and the screen
     * finishes without a result, as the session is already open.
     */
    public void upDataUser(final Activity mActivity) {
        // The token field must hold the login token before this call; the profile request uses it.
        InteractiveManager manager = InteractiveManager.defaultManager();
        manager.getMeProfile(mActivity,token, new InteractiveManager.SimpleListener() {
            @Override
            public void onFinsh(org.json.JSONObject jsonObject) throws JSONException {
                // When status is false nothing happens, so the screen stays open and no result is
                // set.
                if (jsonObject.getBoolean("status")) {
                    org.json.JSONObject data = jsonObject.getJSONObject("data");
                    // data is parsed into UserListbean, and the first profile entry is taken, so
                    // the list must hold at least one entry.
                    UserListbean userBean = com.alibaba.fastjson.JSONObject.parseObject(data.toString(), UserListbean.class);
                    UersInformationBean userData = userBean.profile.get(0);
                    Intent intent = new Intent();
                    intent.putExtra("USER", userData);
                    intent.putExtra("BONUS_NUM", userBean.coupons);
                    intent.putExtra("FLAG",Const.USER_LOGIN_RESULT);
                    // 1002 is the result code the caller receives, along with FLAG set to
                    // Const.USER_LOGIN_RESULT.
                    setResult(1002, intent);
                    finish();
                }
            }

            @Override
            public void onError(String msg) {
                DialogUI.showToast(getApplicationContext(), msg);
                finish();
            }

        });

    }

}
