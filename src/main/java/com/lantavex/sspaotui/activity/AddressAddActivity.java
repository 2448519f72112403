/*
 * Collects a new delivery address: contact name, phone, a map-picked location with coordinates,
 * and a free-text detail. The location row opens ElectSiteMapActivity for a result.
 * onActivityResult copies the picked text and coordinates into the view and the two double fields.
 * Submit runs four checks in order and then posts all six values with the user's token.
 * onHttpStart shows a progress dialog. onHttpSuccess parses a PublicResultBean, shows its message,
 * and on success sets a result code and finishes. onHttpFailure closes the dialog and shows the
 * no-network message.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.PublicResultBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.DialogUI;

import org.apache.http.message.BasicNameValuePair;

public class AddressAddActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private EditText nameEditText;
    private EditText phoneEditText;
    private TextView locationTextView;
    private EditText detailsEditText;
    private RelativeLayout locationRelativeLayout;
    private Button commitButton;
    /**
     * Coordinates of the picked map point. They stay 0 until the map screen returns a result and
     * are posted as strings via String.valueOf.
     */
    private double latitude;
    private double longitude;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_add_address_layout;
    }

    @Override
    protected void initUtils() {

    }

    @Override
    protected void initView() {
        /*右侧按钮隐藏*/
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        /*头部的标题*/
        ((TextView) findViewById(R.id.abc_other_title_name)).setText(R.string.add_address_title_name);
        /*返回按钮*/
        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        //联系人
        nameEditText = (EditText) findViewById(R.id.edit_add_address_name);
        //联系电话
        phoneEditText = (EditText) findViewById(R.id.edit_add_address_phone);
        //具体的地址
        detailsEditText = (EditText) findViewById(R.id.edit_add_address_details);
        //位置
        locationTextView = (TextView) findViewById(R.id.text_add_address_location);
        /*地址的父类布局*/
        locationRelativeLayout = (RelativeLayout) findViewById(R.id.rl_add_address_location);
        /*提交*/
        commitButton = (Button) findViewById(R.id.button_add_address_sure);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        locationRelativeLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // map 请求码,
            case Const.USER_ADD_ADDRESS_LOCATION_REQUEST:
                // 地址请求码
                if (resultCode == Const.MAP_ADDRESS_RESULT) {
                    locationTextView.setTextColor(getResources().getColor(R.color.black));
                    locationTextView.setText(data.getStringExtra("result"));
                    latitude = data.getDoubleExtra("latitude", 0);
                    longitude = data.getDoubleExtra("longitude", 0);
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
            /*在地图上选择位置*/
            case R.id.rl_add_address_location:
                Intent locationIntent = new Intent();
                locationIntent.setClass(getApplicationContext(), ElectSiteMapActivity.class);
                // The request code here must match the case in onActivityResult, or the picked
                // location is never applied.
                startActivityForResult(locationIntent, Const.USER_ADD_ADDRESS_LOCATION_REQUEST);
                break;
            case R.id.button_add_address_sure:
                // The checks short-circuit, so only the first failing field shows its toast and
                // nothing is posted.
                if (checkAllData()) {
                    // Every text value is trimmed before sending, matching the trimmed values the
                    // checks measured.
                    postRequest(HttpConstants.TAG_ADDRESS_MANGER_ADD, HttpConstants.URL_ADDRESS_MANGER_ADD_ADDRESS, StatusManager.getInstance().getToken(),
                            new BasicNameValuePair("contact_name", nameEditText.getText().toString().trim()),
                            new BasicNameValuePair("contact_cellphone", phoneEditText.getText().toString().trim()),
                            new BasicNameValuePair("location_addr", locationTextView.getText().toString().trim()),
                            new BasicNameValuePair("detail_addr", detailsEditText.getText().toString().trim()),
                            new BasicNameValuePair("longitude", String.valueOf(longitude)),
                            new BasicNameValuePair("latitude", String.valueOf(latitude)));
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
    protected void onHttpStart(int tag) {
        super.onHttpStart(tag);
        // Closed in onHttpSuccess once tag 3003 arrives, or in onHttpFailure.
        DialogUI.showToastDialog(this, "");
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        switch (tag) {
            case HttpConstants.TAG_ADDRESS_MANGER_ADD:
                DialogUI.closeToastDialog();
                PublicResultBean resultBean = com.alibaba.fastjson.JSONObject.parseObject(jsonResult, PublicResultBean.class);
                alertToast(resultBean.msg);
                // On success the starting screen receives Const.USER_ADD_ADDRESS_SUCCESS_RESULT.
                // On a false status the form stays open with the server message shown, so the user
                // can correct it and resubmit.
                if (resultBean.status) {
                    setResult(Const.USER_ADD_ADDRESS_SUCCESS_RESULT);
                    finish();
                }
                break;
        }
    }

    private boolean checkName() {
        // A field of only spaces trims to "" and counts as empty.
        if (nameEditText.getText().toString().trim().equals("")) {
            alertToast("请输入姓名");
            // The length is counted in chars, so "张三丰" (3) passes and a 6-character name is
            // rejected.
            return false;
        } else if (nameEditText.getText().toString().trim().length() > 5) {
            //姓名超过5个字母
            alertToast("姓名不能超过5个字");
            return false;
        } else {
            return true;
        }

    }

    private boolean checkPhone() {
        if (phoneEditText.getText().toString().trim().equals("")) {
            alertToast("请输入你的电话");
            return false;
        } else if (phoneEditText.getText().toString().trim().length() != 11) {
            alertToast("输入手机号号有误");
            return false;
        } else {
            return true;
        }
    }

    private boolean checkLocationAddress() {
        // The label still holding its hint string means no map result has been applied, because a
        // pick replaces the text.
        if (locationTextView.getText().toString().trim().equals(getResources().getString(R.string.add_address_location_hint))) {
            alertToast("请在地图上选择地址");
            return false;
        } else {
            return true;
        }
    }

    private boolean limitCustomAddress() {
        // The detail may be empty. Only more than 20 trimmed chars is rejected.
        if (detailsEditText.getText().toString().trim().length() > 20) {
            alertToast("自定义地址限制为20个字");
            return false;
        }
        return true;
    }

    // 检查每个里面的值是否一些合规
    private boolean checkAllData() {
        // Order matters: name, then phone, then location, then detail length.
        return checkName() && checkPhone() && checkLocationAddress() && limitCustomAddress();
    }
}
