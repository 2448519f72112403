/*
 * Edits the user's nickname. The field shows the current name as a hint, and a clear icon appears
 * while the field holds text. The title-bar save button runs checkName, which requires a trimmed
 * name of 1 to 8 characters. The name is then sent through InteractiveManager.updataUnameAndHead.
 * On a server reply, the local user is updated if status is true, a result is set for the caller,
 * and the screen closes; an error only shows its message.
 */
package com.lantavex.sspaotui.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.view.DialogUI;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyUserNameActivity extends BaseActivity implements View.OnClickListener {


    private EditText user_name;
    private Button extra;
    private ImageView imageView;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_modify_user_name;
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
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("修改昵称");
        extra = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
        extra.setText("保存");
    }

    @Override
    public void initView() {
        imageView = (ImageView) findViewById(R.id.user_name_clear);
        user_name = (EditText) findViewById(R.id.user_name);
        String name = StatusManager.getInstance().getUser().getName();
        // The current name appears only as a hint, so the field starts empty and saving requires
        // typing a new name.
        user_name.setHint(name);
        user_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The icon is shown first and hidden again if the text is now empty. Each change
                // also sets the same clear listener again.
                imageView.setVisibility(View.VISIBLE);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        user_name.setText("");
                    }
                });
                if (user_name.getText().toString().equals("")) {
                    imageView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    protected void initListener() {
        extra.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_extra:
                if (checkName()) {
                    doUpdataUname();
                }
                break;
        }
    }

    public void doUpdataUname() {
        String token = StatusManager.getInstance().getToken();
        // The name is trimmed here, matching the trimmed value checkName validated.
        final String name = user_name.getText().toString().trim();
        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
        // null is passed in the head position of updataUnameAndHead, and only the name comes from
        // this screen.
        interactiveManager.updataUnameAndHead(this, token, name, null, new InteractiveManager.SimpleListener() {
            @Override
            public void onFinsh(JSONObject object) throws JSONException {
                String msg = object.getString("msg");
                // The local user name changes only once the server has accepted it.
                if (object.getBoolean("status")) {
                    StatusManager.getInstance().getUser().setName(name);
                }
                // The result code and the user refresh are sent even when status is false, so the
                // caller is notified and the screen closes after any server reply.
                setResult(Const.USERINFORMATIONUSERNAMERESULT);
                StatusManager.getInstance().upDataUser(ModifyUserNameActivity.this);
                DialogUI.showToast(getApplicationContext(), msg);
                finish();
            }

            @Override
            public void onError(String msg) {
                // On an error the message is shown and the screen stays open, so the user can try
                // again.
                DialogUI.showToast(getApplicationContext(), msg);
            }
        });

    }

    /**
     * 检查填写的用户名是否符合要求
     */
    private boolean checkName() {
        String name = user_name.getText().toString().trim();
        // Validation uses the trimmed text. "  Tom  " becomes "Tom" (3 characters) and passes, a
        // blank field fails the empty check, and a 9-character name fails the length check.
        if (TextUtils.isEmpty(name)) {
            alertToast("请填写你要修改的用户名");
            return false;
        } else if (name.length() > 8) {
            alertToast("昵称长度不超过8个字");
            return false;
        }
        return true;
    }

}
