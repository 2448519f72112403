/*
 * Lets a logged-in user change their password by entering the old password and the new one twice.
 * The input is checked locally in checkRepeatPassword, then posted with the user's token under the
 * MODIFY_PASSWORD tag. onHttpSuccess matches the reply by that tag. If the server reports success,
 * the user is logged out, the login screen is opened, and both this screen and the user
 * information screen are finished.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;

import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码页面
 * ModifyPasswordActivity
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {

    private EditText modifyEditText;// 新密码输入框
    private EditText modifyRepeatEditText;// 重复密码输入框
    private boolean isBegin = false;
    private TextView modifyTextView;
    private EditText oldPasswordEditText;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_modify_password_layout;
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
        ((TextView) findViewById(R.id.abc_other_title_name)).setText(getString(R.string.modify_password_activity_title));
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.INVISIBLE);
    }

    @Override
    public void initView() {
        oldPasswordEditText = (EditText) findViewById(R.id.et_old_passdword);
        modifyEditText = (EditText) findViewById(R.id.et_modify_password);
        modifyRepeatEditText = (EditText) findViewById(R.id.et_modify_password_repeat);
        modifyTextView = (TextView) findViewById(R.id.tv_modify_password);
    }

    @Override
    protected void initListener() {
        modifyTextView.setOnClickListener(ModifyPasswordActivity.this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_modify_password:    //确认修改
                if (checkRepeatPassword()) {

                    // With no token, the request cannot be signed, so the screen shows an error
                    // and closes instead of posting.
                    if (StatusManager.getInstance().getToken() == null) {
                        alertToast("登录异常");
                        finish();
                        return;
                    }

                    String url = HttpConstants.URL_MODIFY_PASSWORD;
                    // The MODIFY_PASSWORD tag is passed back as what in onHttpSuccess, which is
                    // how the reply reaches the matching case. The old and new passwords go as
                    // form fields oldpass and newpass.
                    postRequest(
                            HttpConstants.MODIFY_PASSWORD, // 标志
                            url, // 地址
                            StatusManager.getInstance().getToken(), // token
                            new BasicNameValuePair("oldpass", oldPasswordEditText.getText().toString()), // 旧密码
                            new BasicNameValuePair("newpass", modifyEditText.getText().toString()) // 新密码
                    );
                }
                break;
        }
    }


    /**
     * 检查新密码是否符合标准
     */
    public boolean checkRepeatPassword() {
        boolean isRight = false;
        // Rules are checked in order, and only the first failure is shown. Length must be 6 to 18
        // inclusive, so "abc" fails here. Then the repeat must match, so "abcdef" against "abcdeg"
        // fails. Finally the new password must differ from the old one.
        if (modifyEditText.getText().toString().length() < 6 || modifyEditText.getText().toString().length() > 18) {
            alertToast("请输入6-18位密码");
        } else if (!modifyEditText.getText().toString().equals(modifyRepeatEditText.getText().toString())) {
            alertToast("两次密码不一致");
        } else if (modifyEditText.getText().toString().equals(oldPasswordEditText.getText().toString())) {
            alertToast("新密码与原密码相同");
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
                case HttpConstants.MODIFY_PASSWORD:
                    // The server's msg is shown whether or not the change succeeded; only status
                    // decides whether to log out.
                    alertToast(json.getString("msg"));
                    // 修改成功,退出至登录界面
                    if (json.getBoolean("status")) {
                        // Logging out first means the login screen opened next starts with no
                        // session. The user information screen is finished through its static
                        // instance, so back does not return to stale data.
                        StatusManager.getInstance().logout(ModifyPasswordActivity.this);
                        Intent intent = new Intent(ModifyPasswordActivity.this, LoginActivity.class);
                        startActivity(intent);
                        UserInformationActivity.userInformationActivity.finish();
                        finish();
                    }
                    break;
            }

        } catch (JSONException e) {
            // A reply that is not valid JSON, or that lacks msg or status, ends here with only a
            // stack trace and no message to the user.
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
}
