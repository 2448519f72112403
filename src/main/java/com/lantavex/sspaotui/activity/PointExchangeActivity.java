/*
 * Screen for confirming a points-for-prize exchange. It reads the prize from the launching Intent,
 * shows its image, name and colored point cost, and collects receiver name, phone, a map-picked
 * location, a street address and a delivery time. The map picker's answer returns through
 * onActivityResult, which stores the coordinates in locationLatLng and the place text in the
 * location label. The submit button checks name, phone and location in turn and then posts the
 * exchange. A successful reply refreshes the user and, three seconds later, closes both this
 * screen and PointActivity.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.PublicResultBean;
import com.lantavex.sspaotui.bean.point.PointPrizeItemBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.view.DialogUI;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.http.message.BasicNameValuePair;

/**
 * 积分兑换界面
 */
public class PointExchangeActivity extends BaseActivity{

    @Bind(R.id.abc_other_title_ibtn_return)
    ImageView ivPublicTitleBack;
    @Bind(R.id.abc_other_title_name)
    TextView tvPublicTitleName;
    @Bind(R.id.abc_other_title_ibtn_extra)
    TextView tvPublicTitleExtra;
    @Bind(R.id.et_point_exchange_name)
    EditText etPointExchangeName;
    @Bind(R.id.et_point_exchange_phone)
    EditText etPointExchangePhone;
    @Bind(R.id.tv_point_exchange_location)
    TextView tvPointExchangeLocation;
    @Bind(R.id.et_point_exchange_address)
    EditText etPointExchangeAddress;
    @Bind(R.id.tv_point_exchange_time)
    TextView tvPointExchangeTime;
    @Bind(R.id.iv_point_exchange_ico)
    ImageView ivPointExchangeIco;
    @Bind(R.id.tv_point_prize_name)
    TextView tvPointPrizeName;
    @Bind(R.id.tv_point_prize_point)
    TextView tvPointPrizePoint;
    @Bind(R.id.ll_point_exchange_location)
    LinearLayout llPointExchangeLocation;
    @Bind(R.id.ll_point_exchange_time)
    LinearLayout llPointExchangeTime;

    @Bind(R.id.btn_point_exchange)
    Button btnPointExchange;

    /**
     * Read from the Intent in initUtils and used by initData and exchangePrize, so it must be
     * non-null before either runs.
     */
    private PointPrizeItemBean pointPrizeItemBean;
    /**
     * Written only in onActivityResult, in the same step that fills the location label that
     * checkLocation tests. exchangePrize reads its latitude and longitude.
     */
    private LatLng locationLatLng;
    /**
     * Holds the default delivery time from initUtils until checkTime replaces it with the user's
     * choice.
     */
    private String time;
    /**
     * Created with the activity, so posted tasks run on the thread that built it. onHttpSuccess
     * uses it for the delayed close.
     */
    private Handler handler = new Handler();

    @Override
    protected int getContentViewResourceId(){
        return R.layout.activity_point_exchange;
    }

    @Override
    protected void initUtils(){
        // The extra key must match what the launcher puts, spelling included. A missing extra
        // leaves the field null, and initData would then fail.
        pointPrizeItemBean = (PointPrizeItemBean)getIntent().getSerializableExtra("point_prize_exchage");

        // The pattern gives text such as "2024-05-01 16:30:00", the same form sent as
        // deliver_time.
        SimpleDateFormat formatter = new SimpleDateFormat ("yyyy-MM-dd HH:mm:ss");
        // 60*60*1000*2 = 7,200,000 ms, added to the current epoch time before formatting.
        Date curDate = new Date(System.currentTimeMillis()+60*60*1000*2);//默认配送时间：当前时间两小时后
        time = formatter.format(curDate);
    }

    @Override
    protected void initView(){
        initData();
    }

    private void initData(){
        tvPublicTitleName.setText("确认订单");
        tvPublicTitleExtra.setVisibility(View.GONE);

        // The same default image covers both the loading and the failed-load states, so the slot
        // is never empty.
        LUtils.getBitmapUtils(this).configDefaultLoadingImage(R.mipmap.image_shop_goods_default)
                .configDefaultLoadFailedImage(R.mipmap.image_shop_goods_default)
                .display(ivPointExchangeIco, pointPrizeItemBean.img);
        tvPointPrizeName.setText(pointPrizeItemBean.name);
        // For trade_integrate 500 the text is "500积分". The span runs from 0 to the length of
        // "500", which is 3, so only the digits are red and the suffix keeps the default color.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(String.format("%d积分",pointPrizeItemBean.trade_integrate));
        stringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.money_red)),0,String.valueOf(pointPrizeItemBean.trade_integrate).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPointPrizePoint.setText(stringBuilder);

    }

    @Override
    protected void initListener(){

    }

    /**
     * All four ids are wired through the binder to this method. The switch picks the action by the
     * clicked view's id.
     */
    @OnClick({R.id.abc_other_title_ibtn_return,R.id.ll_point_exchange_location,R.id.ll_point_exchange_time,R.id.btn_point_exchange})
    public void onClick(View v){
        switch (v.getId()){
            case R.id.abc_other_title_ibtn_return:
                this.finish();
                break;
            case R.id.ll_point_exchange_location:
                Intent intent = new Intent();
                intent.setClass(getApplicationContext(), ElectSiteMapActivity.class);
                // REQUEST_POINTEXCHANGE_TO_MAP must match the requestCode checked in onActivityResult, or the
                // picked location is ignored.
                startActivityForResult(intent, Const.REQUEST_POINTEXCHANGE_TO_MAP);
                break;
            case R.id.ll_point_exchange_time:
                // The date dialog is handed the time label. checkTime later takes whatever
                // non-empty text that label holds as the delivery time.
                DialogUI.showDateDialog(this,tvPointExchangeTime);
                break;
            // Checks run in a fixed order (name, phone, location). Only the first failure is
            // toasted, and nothing is sent until all three pass.
            case R.id.btn_point_exchange:
                if (!checkName()){
                    alertToast("请填写收货人");
                    return;
                }
                if (!checkPhone()){
                    alertToast("请填写电话");
                    return;
                }
                if (!checkLocation()){
                    alertToast("请选择地址");
                    return;
                }
                exchangePrize();
                break;
        }
    }

    /**
     * An empty label keeps the default from initUtils. Otherwise the label text is sent as typed,
     * without parsing or reformatting.
     */
    private void checkTime(){
        if(!TextUtils.isEmpty(tvPointExchangeTime.getText().toString())){
            time = tvPointExchangeTime.getText().toString();
        }
    }

    /**
     * 兑换奖品
     */
    private void exchangePrize(){

        // Must run before the request is built so deliver_time carries the user's choice rather
        // than the two-hour default.
        checkTime();

        Gson gson = new Gson();
        // The whole prize bean is serialized. Wrapping it in square brackets below sends a JSON
        // array holding one object, e.g. "[{...}]".
        String ex_details = gson.toJson(pointPrizeItemBean);
        postRequest(HttpConstants.EXCHANGE_POINT_PRIZE, HttpConstants.URL_EXCHANGE_PRIZE, StatusManager.getInstance().getToken(),
                new BasicNameValuePair("softType", "pub"),
                new BasicNameValuePair("contact_name",etPointExchangeName.getText().toString()),
                new BasicNameValuePair("contact_phone",etPointExchangePhone.getText().toString()),
                new BasicNameValuePair("dest_place",tvPointExchangeLocation.getText().toString()+etPointExchangeAddress.getText().toString()),
                new BasicNameValuePair("dest_latitude",locationLatLng.latitude+""),
                new BasicNameValuePair("dest_longitude",locationLatLng.longitude+""),
                new BasicNameValuePair("deliver_time",time),
                new BasicNameValuePair("ex_integrate",pointPrizeItemBean.trade_integrate+""),
                new BasicNameValuePair("ex_details",String.format("[%s]",ex_details))
        );
    }


    private boolean checkLocation(){
        if (TextUtils.isEmpty(tvPointExchangeLocation.getText())){
            return false;
        }
        return true;
    }

    private boolean checkPhone(){
        if (TextUtils.isEmpty(etPointExchangePhone.getText())){
            return false;
        }
        return true;
    }

    private boolean checkName(){
        if (TextUtils.isEmpty(etPointExchangeName.getText())){
            return false;
        }
        return true;
    }

    @Override
    protected void onHttpFailure(int tag){
        super.onHttpFailure(tag);
        DialogUI.closeToastDialog();
        alertToast(R.string.error_nonet);
    }

    @Override
    protected void onHttpStart(int tag){
        super.onHttpStart(tag);
        DialogUI.showToastDialog(this, "");
    }

    @Override
    protected void onHttpStop(int tag){
        super.onHttpStop(tag);
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult){
        super.onHttpSuccess(tag, jsonResult);
        DialogUI.closeToastDialog();
        switch (tag){
            case HttpConstants.EXCHANGE_POINT_PRIZE:
                // Every success reply is parsed into PublicResultBean. status chooses between the
                // delayed close and showing the server's msg.
                PublicResultBean publicResultBean = JSONObject.parseObject(jsonResult,PublicResultBean.class);
                if(publicResultBean.status) {
                    StatusManager.getInstance().upDataUser(this);
                    // The toast and both finish calls wait 3000 ms. PointActivity.pointActivity is
                    // finished alongside this screen, so the flow returns past the prize list.
                    handler.postDelayed(new Runnable(){
                        @Override
                        public void run(){
                            alertToast("订单已提交，我们将尽快为你安排配送");
                            PointActivity.pointActivity.finish();
                            PointExchangeActivity.this.finish();
                        }
                    },3000);
                }else{
                    alertToast(publicResultBean.msg);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and Const.MAP_ADDRESS_RESULT must match. Any other result,
        // including a cancelled picker, leaves the previous location untouched.
        if (requestCode==Const.REQUEST_POINTEXCHANGE_TO_MAP && resultCode==Const.MAP_ADDRESS_RESULT){
            //获取收货地址
            locationLatLng = new LatLng(data.getDoubleExtra("latitude", 0), data.getDoubleExtra("longitude", 0));
            tvPointExchangeLocation.setText(data.getStringExtra("result"));
        }
    }
}
