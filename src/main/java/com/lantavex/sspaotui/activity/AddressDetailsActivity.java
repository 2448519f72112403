/*
 * Edits or deletes one saved address. The item arrives as a Serializable extra, and its fields and
 * coordinates seed the form. Tapping the location opens the map for a result, which replaces the
 * location text and the coordinates. Save posts the address id and all fields to the update URL,
 * and the title bar's extra button posts only the id to the delete URL. Both replies are handled
 * the same way: show the message, and on success return result 3004 and finish.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.PublicResultBean;
import com.lantavex.sspaotui.bean.addressbean.AddressIteamDataBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.view.DialogUI;

import org.apache.http.message.BasicNameValuePair;

public class AddressDetailsActivity extends BaseActivity implements View.OnClickListener {

    private ImageButton backButton;
    private Button deleteButton;
    private Button saveButton;
    private AddressIteamDataBean iteamDataBean;
    private EditText nameEditText;
    private EditText phoneEditText;
    private EditText detailsEditText;
    private TextView locationTextView;
    private double latitude;
    private double longitude;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_address_details_layout;
    }

    @Override
    protected void initUtils() {
        // The extra must hold an AddressIteamDataBean under this key. The coordinates are copied
        // so that saving without picking a new point resends the stored ones.
        iteamDataBean = (AddressIteamDataBean) getIntent().getSerializableExtra("address_manger_iteam_data");
        latitude = iteamDataBean.latitude;
        longitude = iteamDataBean.longitude;

    }

    @Override
    protected void initView() {
        /*标题*/
        ((TextView) findViewById(R.id.abc_other_title_name)).setText(R.string.address_manger_details_title);
        /*删除功能*/
        deleteButton = (Button) findViewById(R.id.abc_other_title_ibtn_extra);
        // Reuses the title bar's extra button as the delete action.
        deleteButton.setText("删除");
        /*返回按钮*/
        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        /*保存功能*/
        saveButton = (Button) findViewById(R.id.button_address_details_sure);
        nameEditText = (EditText) findViewById(R.id.edit_address_details_name);
        phoneEditText = (EditText) findViewById(R.id.edit_address_details_phone);
        detailsEditText = (EditText) findViewById(R.id.edit_address_details_message);
        locationTextView = (TextView) findViewById(R.id.edit_address_details_location);
        // Filled after every view is found, because initData writes into all four fields.
        initData();
    }

    private void initData() {
        nameEditText.setText(iteamDataBean.contact_name);
        phoneEditText.setText(iteamDataBean.contact_cellphone);
        locationTextView.setText(iteamDataBean.location_addr);
        detailsEditText.setText(iteamDataBean.detail_addr);
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
        locationTextView.setOnClickListener(this);
        saveButton.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 3006 must equal the request code passed to startActivityForResult in onClick.
        switch (requestCode) {
            // map 请求码,
            case 3006:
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
            case R.id.edit_address_details_location:
                Intent locationIntent = new Intent();
                locationIntent.setClass(getApplicationContext(), ElectSiteMapActivity.class);
                startActivityForResult(locationIntent, 3006);
                break;
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
            /*修改*/
            case R.id.button_address_details_sure:
                // The fields are sent trimmed, with no local checks. Any rejection comes back as
                // the server's msg.
                postRequest(HttpConstants.TAG_ADDRESS_DETAILS_UPDATE, HttpConstants.URL_ADDRESS_DETAILS_UPDATE, StatusManager.getInstance().getToken(),
                        new BasicNameValuePair("address_id", String.valueOf(iteamDataBean.id)),
                        new BasicNameValuePair("contact_name", nameEditText.getText().toString().trim()),
                        new BasicNameValuePair("contact_cellphone", phoneEditText.getText().toString().trim()),
                        new BasicNameValuePair("location_addr", locationTextView.getText().toString().trim()),
                        new BasicNameValuePair("detail_addr", detailsEditText.getText().toString().trim()),
                        new BasicNameValuePair("longitude", String.valueOf(longitude)),
                        new BasicNameValuePair("latitude", String.valueOf(latitude)));
                break;
            /*删除*/
            case R.id.abc_other_title_ibtn_extra:
                // Delete needs only the address id from the passed item, not the edited fields.
                postRequest(HttpConstants.TAG_ADDRESS_DETAILS_DELETE, HttpConstants.URL_ADDRESS_DETAILS_DELETE, StatusManager.getInstance().getToken(),
                        new BasicNameValuePair("address_id", String.valueOf(iteamDataBean.id)));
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
        // Passes null as the dialog text.
        DialogUI.showToastDialog(this, null);
    }


    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        // The dialog is closed for every tag before the switch, so an unmatched tag cannot leave
        // it showing.
        DialogUI.closeToastDialog();
        switch (tag) {
            case HttpConstants.TAG_ADDRESS_DETAILS_DELETE:
            case HttpConstants.TAG_ADDRESS_DETAILS_UPDATE:
                // Update and delete share one outcome. A true status returns 3004 to the caller
                // and closes the screen. A false status keeps the screen open with the message
                // shown.
                PublicResultBean resultBean = com.alibaba.fastjson.JSONObject.parseObject(jsonResult, PublicResultBean.class);
                alertToast(resultBean.msg);
                if (resultBean.status) {
                    setResult(3004);
                    finish();
                }
                break;
        }
    }

}
