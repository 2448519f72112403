/*
 * Screen for rating and commenting on an order. It reads the order id from the Intent and collects
 * three star ratings plus a text comment. action checks the comment and each rating, then sends
 * them through InteractiveManager.commentServe. On a successful reply it broadcasts an update
 * carrying the order id, sets a result code for the caller and closes. The submit button's
 * background switches between two drawables as the comment field empties or fills.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.order_details.CustomOrderDetailsBean;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.view.DialogUI;

import org.json.JSONException;
import org.json.JSONObject;

public class RatingCommentActivity extends BaseActivity {

    /**
     * Taken from the "my_order_id" extra, defaulting to 0 when absent. It is sent with the comment
     * and put into the update broadcast.
     */
    private int orderId;
    private EditText commentContent;
    private RatingBar speedRatingBar,attitudeRatingBar,allRatingBar;
    private Button submit;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_layout_rating_comment;
    }

    @Override
    protected void initUtils() {
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("我要评价");
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RatingCommentActivity.this.finish();
            }
        });
        orderId = getIntent().getIntExtra("my_order_id", 0);
    }

    @Override
    public void initView() {
        // Views are looked up here, so initListener, which uses commentContent and submit, must
        // run after initView.
        commentContent = (EditText) findViewById(R.id.owa_order_comment_content);
        speedRatingBar = (RatingBar) findViewById(R.id.owa_order_btn_rating);
        attitudeRatingBar=(RatingBar)findViewById(R.id.ratingbar_order_details_attitude);
        allRatingBar=(RatingBar)findViewById(R.id.ratingbar_order_details_all);
        submit = (Button) findViewById(R.id.owa_order_btn_submit);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                action();
            }
        });
    }

    @Override
    protected void initListener() {
        commentContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only the length is checked, so a comment of spaces already switches the button to
            // the theme background. It also passes action's TextUtils.isEmpty check.
            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0)
                    submit.setBackgroundResource(R.drawable.abc_btn_selector_theme_cicle);
                else submit.setBackgroundResource(R.drawable.button_default_color_shape);
            }
        });
    }

    /**
     * Ratings are cast to int, which truncates: 2.5 stars becomes 2, and 0.5 becomes 0, which
     * fails the "< 1" check. Checks stop at the first failure in the order comment, speed,
     * attitude, overall, each showing its own toast.
     */
    public void action(){
        int speed = (int) speedRatingBar.getRating();
        int attitude = (int) attitudeRatingBar.getRating();
        int allStar = (int) allRatingBar.getRating();
        String comment_content = commentContent.getText().toString();
        String msg = "";
        if(TextUtils.isEmpty(comment_content)){
            msg = "请填写评论内容";
            DialogUI.showToast(getApplicationContext(),msg);
            return;
        }
        if(speed<1) {
            msg = "请选择服务速度星级";
            DialogUI.showToast(getApplicationContext(),msg);
            return;
        }
        if(attitude < 1){
            msg = "请选择服务态度星级";
            DialogUI.showToast(getApplicationContext(),msg);
            return;
        }
        if (allStar<1){
            msg = "请选择综合评价星级";
            DialogUI.showToast(getApplicationContext(),msg);
            return;
        }
        String token = StatusManager.getInstance().getToken();
        InteractiveManager manager = InteractiveManager.defaultManager();
        // The same truncated values that passed the checks are sent, each at least 1.
        manager.commentServe(this, token, orderId, speed,attitude,allStar,
                comment_content, new InteractiveManager.SimpleListener() {
            @Override
            public void onFinsh(JSONObject data) throws JSONException {
                String msg = data.getString("msg");
                boolean success = data.getBoolean("status");
                // The reply's "msg" is toasted whether status is true or false. getString and
                // getBoolean throw JSONException if either key is missing.
                if (success) {
                    // A bean carrying only the order id is broadcast, so receivers get just the id
                    // of the order that was commented on.
                    CustomOrderDetailsBean updateBean = new CustomOrderDetailsBean();
                    updateBean.id = orderId;
                    sendBroadcastUpdate(updateBean);
                    // The result code is set before finish so the calling screen receives
                    // Const.LOOK_FOR_ORDER_TO_COMMENT_RESULT in onActivityResult.
                    setResult(Const.LOOK_FOR_ORDER_TO_COMMENT_RESULT);
                    DialogUI.showToast(getApplicationContext(),msg);
                    finish();
                } else DialogUI.showToast(getApplicationContext(),msg);
            }
            @Override
            public void onError(String msg) {
                DialogUI.showToast(getApplicationContext(),msg);
            }
        });
    }

    /**
     * Sent through LocalBroadcastManager, so only receivers registered in this app for
     * Const.BROADCAST_MY_ORDER_STATUS_UPDATE get it. The comment-success flag lets them tell this
     * update apart.
     */
    private void sendBroadcastUpdate(CustomOrderDetailsBean orderDetailsBean) {
        Intent intent = new Intent();
        intent.putExtra("order_update_data", orderDetailsBean);
        intent.putExtra("my_order_comment_success", Const.MY_ORDER_COMMENT_SUCCESS_FLAG);
        intent.setAction(Const.BROADCAST_MY_ORDER_STATUS_UPDATE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }
}
