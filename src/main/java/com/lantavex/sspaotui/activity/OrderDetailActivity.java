/*
 * Shows one errand order, fetched from the server by id, in two tabs: the order content and a
 * state timeline. It also offers the actions allowed for the viewer's role and the order's status.
 * initUtils reads the intent extras and builds the title map, and initView inflates both tabs and
 * sends the detail request. onHttpSuccess parses the reply into beans, then initData fills shared
 * fields, the timeline and the bottom buttons, and orderData fills the fields for each raw type.
 * Action buttons open confirmation dialogs whose confirm handlers call InteractiveManager; on
 * success they refresh the user, may broadcast the change to the order list, and close the screen.
 */
package com.lantavex.sspaotui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.OrderDetailsImageGridviewAdapter;
import com.lantavex.sspaotui.adapter.VerifyShopGoodsAdapter;
import com.lantavex.sspaotui.bean.order_details.CustomOrderDetailsBean;
import com.lantavex.sspaotui.bean.order_details.ModelAidBean;
import com.lantavex.sspaotui.bean.order_details.ModelBuyBean;
import com.lantavex.sspaotui.bean.order_details.ModelQueueBean;
import com.lantavex.sspaotui.bean.order_details.ModelShuntakeBean;
import com.lantavex.sspaotui.bean.order_details.OrderCommentTimeBean;
import com.lantavex.sspaotui.bean.order_details.OrderDetailsBean;
import com.lantavex.sspaotui.bean.order_details.OrderTimeIteamBean;
import com.lantavex.sspaotui.bean.order_details.PubUserBean;
import com.lantavex.sspaotui.bean.order_details.ServeUserBean;
import com.lantavex.sspaotui.bean.order_details.UserBean;
import com.lantavex.sspaotui.bean.shopbean.ShopItemDataBean;
import com.lantavex.sspaotui.dao.SingleOrderDetailsDataBean;
import com.lantavex.sspaotui.pay.bean.SignBean;
import com.lantavex.sspaotui.service.AsyncAudioLoader;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.CircleImg;
import com.lantavex.sspaotui.view.CircularImageView;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.DialogUI;
import com.lantavex.sspaotui.view.ScrollListView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单详情<br>
 * 1.托送点 <br>
 * 2.购买点<br>
 * 3.排队点<br>
 * 4.帮帮点<br>
 *
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    /**
     * Points at the most recently created instance of this screen. initUtils assigns it, and
     * nothing in this class clears it, so it keeps referring to this activity after onDestroy
     * until another instance overwrites it.
     */
    public static OrderDetailActivity orderDetailActivity;
    /**
     * Order id taken from the "order_id" extra. -1 means no id was passed, and initView then sends
     * no detail request, so every bean stays null.
     */
    private int orderModelId;
    private UserBean userBean;
    private PubUserBean pubUserBean;
    private ServeUserBean serveUserBean;
    private TextView name, theme, money, orderId;
    private TextView time, address, addressEnd;
    private TextView contactName;
    private TextView contatPhone;
    private TextView importSay;
    private Button mAudioPlayer;
    private View mAudioPlayerView;
    private ImageView mAudioPlayerAnim;
    private AnimationDrawable animationDrawable;
    /**
     * Stays at its default value; nothing in this class assigns it.
     */
    private SingleOrderDetailsDataBean singleOrderDetailsDataBean;
    private LinearLayout addressEndView;
    /**
     * Set to true only by the "bw" branch of orderData, the one type that fills both a start and
     * an end point. The map screen receives it as "isDoubleLocation" so it knows whether an end
     * coordinate comes with the start.
     */
    private boolean isDoubleLocation = false;
    private int mAudioPlayId;
    private int returnFlag;
    private GridView imageDetails;
    /**
     * Image URLs read from the detail's order_img field. The grid adapter built in orderData and
     * the full-screen viewer launched in onItemClick share this same list, so a tapped position
     * indexes straight into it.
     */
    private ArrayList<String> imageDetailsArray;
    private RelativeLayout shopAddressRelativeLayout;
    /**
     * orderData sets this for every raw type it handles. endLatLng is set only for "bw". Both stay
     * null when no reply was parsed, and the map click then sends no coordinate extras at all.
     */
    private LatLng startLatLng;
    private LatLng endLatLng;
    /**
     * The parsed "data" object of the reply. Nearly every handler reads it, so the click paths
     * that use it only work after onHttpSuccess has parsed a reply.
     */
    private OrderDetailsBean orderDetailsBean;
    private LinearLayout mapView;
    private TextView shopAddressTextView;
    /**
     * Contact phone of the order, taken from the detail bean that matches the raw type. orderData
     * writes it into contatPhone only for a viewer who is allowed to see it.
     */
    private String pubPhone;
    private String cellPhone;
    private ImageView orderStatus;
    private LinearLayout stateLinearLayout;
    private LinearLayout contentLinearLayout;
    private TextView stateTextView;
    private TextView contentTextView;
    private View stateLineView;
    private View contentLineView;
    private FrameLayout contentFrameLayout;
    private FrameLayout orderStateFrameLayout;
    private FrameLayout bottomFrameLayout;
    private View contentView;
    private View stateView;
    private RatingBar attitudeRatingBar;
    private RatingBar allRatingBar;
    private MediaPlayer mediaPlayer;
    private CircularImageView headImage;
    /**
     * Maps a raw type code sent by the server to the title text. initUtils fills it from two
     * string arrays that are paired by index, and initData looks up orderDetailsBean.rawtype in
     * it.
     */
    private Map<String, String> titleType;
    private SoundPool pool;
    private RelativeLayout commentView;
    private RatingBar commentRating;
    private TextView commentDate;
    private TextView commentContentTextView;
    /**
     * A new dialog is created each time a request starts, and it is dismissed on success or on
     * failure, so the field always holds the dialog of the latest request.
     */
    private Dialog loadingDialog;
    /**
     * Copy of the order handed over by the My Orders list. It is read only when myOrderFlag
     * matches, and every success callback that changes it checks that same flag first, because
     * otherwise it is null.
     */
    private CustomOrderDetailsBean customOrderDetailsBean;
    /**
     * Equals Const.MY_ORDER_ENTER_DETAILS_FLAG only when the caller put that value in
     * "order_update_data_flag". It is -1 when the extra is absent.
     */
    private int myOrderFlag;
    private RelativeLayout importanceRelativeLayout;
    private RelativeLayout goodsDetailsRelativeLayout;
    private ScrollListView goodsListView;
    private VerifyShopGoodsAdapter verifyShopGoodsAdapter;
    private int serveUserId = -1;


    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected void initUtils() {
        // Publishes this instance through the static field before any view is touched.
        orderDetailActivity = this;
        if (getIntent() != null) {
            orderModelId = getIntent().getIntExtra("order_id", -1);
            returnFlag = getIntent().getIntExtra("order_enter_details", 0);
        }
        //我的订单,进入详情页面的以下标识
        myOrderFlag = getIntent().getIntExtra("order_update_data_flag", -1);
        // The order bean from the list is read only under this flag. The broadcast paths in
        // giveUpOrder, deleteOrder, finishOrder and cancelOrder test the same flag before they use
        // it.
        if (myOrderFlag == Const.MY_ORDER_ENTER_DETAILS_FLAG) {
            //我的订单传入的订单数据
            customOrderDetailsBean = (CustomOrderDetailsBean) getIntent().getSerializableExtra("order_update_data");
        }
        //隐藏标题栏额外按钮
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        // Each key[i] maps to value[i]. Both arrays must therefore list their entries in the same
        // order, and value needs at least as many entries as key, or the loop throws
        // ArrayIndexOutOfBoundsException. A key whose value is missing from the map gives a null
        // title later.
        titleType = new HashMap<>();
        String[] key = getResources().getStringArray(R.array.send_type_receive);
        String[] value = getResources().getStringArray(R.array.send_type);
        for (int i = 0; i < key.length; i++) {
            titleType.put(key[i], value[i]);
        }

        // The title-bar return button and onBackPressed both open MainActivity with
        // FLAG_ACTIVITY_CLEAR_TOP. If MainActivity is already in the task, that flag removes the
        // activities above it. They then finish this screen.
        findViewById(R.id.abc_other_title_ibtn_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetailActivity.this, MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    protected void initView() {
        // Both tab bodies are inflated up front. contentView is attached to the frame at once,
        // while stateView stays detached until the state tab is tapped. The views inside each tab
        // are looked up through that tab's own root, because the root is not yet in the window, so
        // findViewById on the activity would not reach them.
        stateLinearLayout = (LinearLayout) findViewById(R.id.ll_order_details_state);
        contentLinearLayout = (LinearLayout) findViewById(R.id.ll_order_details_content);
        stateTextView = (TextView) findViewById(R.id.text_order_details_state);
        contentTextView = (TextView) findViewById(R.id.text_order_details_content);
        stateLineView = findViewById(R.id.view_order_details_state);
        contentLineView = findViewById(R.id.view_order_details_content);
        contentFrameLayout = (FrameLayout) findViewById(R.id.fl_order_details_content);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        // Inflating with a null parent means the layout_ attributes on the XML root are ignored.
        // The frame applies its default layout params when the view is added.
        contentView = layoutInflater.inflate(R.layout.order_details_content_layout, null);
        stateView = layoutInflater.inflate(R.layout.order_details_state_layout, null);
        orderStateFrameLayout = (FrameLayout) stateView.findViewById(R.id.fl_order_state_content);
        shopAddressRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_order_details_shop_address);
        shopAddressTextView = (TextView) contentView.findViewById(R.id.order_details_shop_address);
        attitudeRatingBar = (RatingBar) contentView.findViewById(R.id.ratingbar_order_details_attitude);
        allRatingBar = (RatingBar) contentView.findViewById(R.id.ratingbar_order_details_all);
        // The single player for the voice description. It is created here, configured by
        // loadingAudio once the audio file arrives, and released in onDestroy.
        mediaPlayer = new MediaPlayer();
        mapView = (LinearLayout) contentView.findViewById(R.id.order_details_item_to_address_view);
        headImage = (CircularImageView) contentView.findViewById(R.id.order_details_item_head);
        orderStatus = (ImageView) contentView.findViewById(R.id.order_details_item_status);
        imageDetailsArray = new ArrayList<>();
        imageDetails = (GridView) contentView.findViewById(R.id.order_details_image_gridview);
        name = (TextView) contentView.findViewById(R.id.order_details_item_name);
        theme = (TextView) contentView.findViewById(R.id.order_details_item_theme);
        money = (TextView) contentView.findViewById(R.id.order_details_item_money_text);
        orderId = (TextView) contentView.findViewById(R.id.order_details_item_order_text);
        time = (TextView) contentView.findViewById(R.id.order_details_item_time_text);
        address = (TextView) contentView.findViewById(R.id.order_details_item_address_text);
        addressEnd = (TextView) contentView.findViewById(R.id.order_details_item_address_end_text);
        addressEndView = (LinearLayout) contentView.findViewById(R.id.order_details_item_address_end_view);
        contactName = (TextView) contentView.findViewById(R.id.order_details_item_contact_name);
        contatPhone = (TextView) contentView.findViewById(R.id.order_details_item_phone);
        importSay = (TextView) contentView.findViewById(R.id.order_details_item_import_say);
        mAudioPlayer = (Button) contentView.findViewById(R.id.order_details_item_import_voice);
        mAudioPlayerView = contentView.findViewById(R.id.order_details_item_import_voice_view);
        mAudioPlayerAnim = (ImageView) contentView.findViewById(R.id.order_details_item_import_voice_anim);
        commentView = (RelativeLayout) contentView.findViewById(R.id.order_details_item_comment_view);
        commentDate = (TextView) contentView.findViewById(R.id.order_details_item_comment_time);
        commentContentTextView = (TextView) contentView.findViewById(R.id.order_details_item_comment_content);
        commentRating = (RatingBar) contentView.findViewById(R.id.order_details_item_comment_stars);
        importanceRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_importance);
        goodsDetailsRelativeLayout = (RelativeLayout) contentView.findViewById(R.id.rl_goods_details);
        goodsListView = (ScrollListView) contentView.findViewById(R.id.lv_goods_list);
        contentFrameLayout.addView(contentView);
        // The goods list adapter starts empty. orderData fills it only for the "pb" type, and only
        // when goods_details holds a value.
        verifyShopGoodsAdapter = new VerifyShopGoodsAdapter(this);
        goodsListView.setAdapter(verifyShopGoodsAdapter);

        // Relies on initUtils having already read orderModelId from the intent. When no id was
        // given, no request is sent and both tabs keep their empty layouts.
        if (orderModelId != -1) {//HTTP请求
            initHttpRequest();
        }
    }

    /**
     * 订单详情的HTTP
     */
    public void initHttpRequest() {
        // When the in-memory session has no token, or an empty one, the token saved in SpUtil is
        // copied into StatusManager, so the request and the later action calls share the same
        // token.
        if (StatusManager.getInstance().getToken() == null || StatusManager.getInstance().getToken().equals("")) {

            StatusManager.getInstance().setToken(SpUtil.getInstance(this).getUserToken());

        }
        // The query is built from the numeric id, so id 1052 gives "order_id=1052". The reply
        // comes back through onHttpSuccess tagged with TAG_GET_ORDER_DETAILE.
        getRequest(HttpConstants.TAG_GET_ORDER_DETAILE, HttpConstants.SINGLEORDERDETAILE, String.format("order_id=%d", orderModelId), StatusManager.getInstance().getToken());
    }

    @Override
    protected void onHttpStart(int tag) {
        super.onHttpStart(tag);
        // Shown with the loading style for the duration of the request. onHttpFailure and
        // onHttpSuccess dismiss it.
        loadingDialog = new Dialog(OrderDetailActivity.this, R.style.LoadingDialogStyle);
        loadingDialog.setContentView(R.layout.layout_loading_progressbar);
        loadingDialog.show();
    }

    @Override
    protected void onHttpFailure(int tag) {
        super.onHttpFailure(tag);
        loadingDialog.dismiss();
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        loadingDialog.dismiss();
        // Only the order detail request is handled here. Other tags still get the dialog dismissed
        // above but no further processing.
        if (tag == HttpConstants.TAG_GET_ORDER_DETAILE) {
            try {
                JSONObject jsonObject = new JSONObject(jsonResult);
                // A reply is parsed only when its "status" is true. Otherwise its "msg" is toasted
                // and no view is filled, so the beans keep their earlier values.
                if (jsonObject.getBoolean("status")) {
                    //using fastJsonLib to parse JSONObject
                    try {
                        // fastjson builds OrderDetailsBean from the text of the "data" object. The
                        // raw org.json object is kept as well, because the shape of data.detail
                        // depends on the raw type and orderData parses it per type.
                        orderDetailsBean = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.getJSONObject("data").toString(), OrderDetailsBean.class);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        alertToast("数据解析异常");
                    }
                    // The server, publisher and publisher-user shortcuts are taken before initData
                    // and orderData run, because both read these fields rather than going through
                    // orderDetailsBean.
                    serveUserBean = orderDetailsBean.serve_user;
                    pubUserBean = orderDetailsBean.pub_user;
                    userBean = pubUserBean.user;
                    // initData fills the shared header, timeline and buttons first, then orderData
                    // fills the fields for each type. A JSONException thrown in either is caught
                    // below, which leaves the screen partly filled.
                    initData();
                    orderData(jsonObject);
                } else {
                    alertToast(jsonObject.getString("msg"));
                }


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    //订单的基本数据初始化
    private void initData() {
        ((TextView) findViewById(R.id.abc_other_title_name)).setText(titleType.get(orderDetailsBean.rawtype));
        // Loads the publisher's head image into the header.
        LUtils.getBitmapUtils(this).display(headImage, pubUserBean.realheadimgurl);
        // Order type 2 skips the fee text at this point, so the money view keeps whatever it had
        // unless orderData sets it.
        if (orderDetailsBean.type != 2) {
            money.setText(orderDetailsBean.serve_price + "元");
        }
        name.setText(pubUserBean.name);
        // The end-address row is shown for types 1, 3 and 7 and hidden for all others. orderData
        // separately controls the visibility of the end text itself.
        if (orderDetailsBean.type == 1 || orderDetailsBean.type == 3 || orderDetailsBean.type == 7) {
            addressEndView.setVisibility(View.VISIBLE);
        } else {
            addressEndView.setVisibility(View.GONE);
        }


        if (pubUserBean.audit == 3) {
        }
        //状态栏内容布局
        stateContentShow();

        //底部按钮布局
        bottomButtonShow();

    }

    //状态栏内容显示
    private void stateContentShow() {

        // Builds the timeline shown in the state tab. Each order status gets its own layout, and
        // the times are pulled from the histories list.
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = null;
        // The timeline is built only when the logged-in user's id, converted to a string, equals
        // the publisher's user_id. Any other viewer gets an empty state tab.
        if (pubUserBean.user_id.equals(String.valueOf(StatusManager.getInstance().getUser().getUser_id()))) {
            switch (orderDetailsBean.status) {
                case 0://初始状态 未支付，未抢单
                    view = layoutInflater.inflate(R.layout.order_state_create_layout, null);
                    TextView createTextView = (TextView) view.findViewById(R.id.tv_order_create_time);
                    TextView needPayTextView = (TextView) view.findViewById(R.id.tv_order_create_need_time);
                    // With status 0 there is no pay history yet, so both lines of the create
                    // layout show the creation time.
                    createTextView.setText(orderDetailsBean.created_at);
                    needPayTextView.setText(orderDetailsBean.created_at);
                    break;
                case 1: //已支付，未抢单
                    view = layoutInflater.inflate(R.layout.order_state_create_layout, null);
                    TextView createPayTextView = (TextView) view.findViewById(R.id.tv_order_create_time);
                    TextView payTextView = (TextView) view.findViewById(R.id.tv_order_create_need_time);
                    TextView payHintTextView = (TextView) view.findViewById(R.id.tv_order_create_pay);
                    createPayTextView.setText(orderDetailsBean.created_at);
                    payHintTextView.setText("订单已支付");
                    // Every history entry with order_status 1 overwrites the pay time, so the last
                    // such entry in the list is the one shown. With no matching entry the view
                    // keeps its layout text.
                    for (OrderTimeIteamBean orderTimeIteamBean : orderDetailsBean.histories) {
                        if (orderTimeIteamBean.order_status == 1) {
                            payTextView.setText(orderTimeIteamBean.operate_at);
                        }
                    }

                    break;
                case 2://已取消
                    view = layoutInflater.inflate(R.layout.order_state_create_layout, null);
                    TextView cancelCreateTextView = (TextView) view.findViewById(R.id.tv_order_create_time);
                    TextView cancelPayTextView = (TextView) view.findViewById(R.id.tv_order_create_need_time);
                    TextView cancelHintTextView = (TextView) view.findViewById(R.id.tv_order_create_pay);
                    RelativeLayout relativeLayout = (RelativeLayout) view.findViewById(R.id.rl_order_state_cancel);
                    // A cancelled order reuses the create layout but switches its background and
                    // hint color, and the second time line comes from the history entry with
                    // status 2.
                    relativeLayout.setBackgroundResource(R.drawable.image_order_state_true_bg);
                    cancelCreateTextView.setText(orderDetailsBean.created_at);
                    cancelHintTextView.setText("订单已取消");
                    cancelHintTextView.setTextColor(getResources().getColor(R.color.themec));
                    for (OrderTimeIteamBean orderTimeIteamBean : orderDetailsBean.histories) {
                        if (orderTimeIteamBean.order_status == 2) {
                            cancelPayTextView.setText(orderTimeIteamBean.operate_at);
                        }
                    }

                    break;
                case 3://已抢单,待完成

                    view = layoutInflater.inflate(R.layout.order_state_robbed_layout, null);
                    TextView robbedCreateTextView = (TextView) view.findViewById(R.id.tv_order_robbed_create_time);
                    TextView robbedPayTextView = (TextView) view.findViewById(R.id.tv_order_robbed_pay_time);
                    TextView robbedReceiveTextView = (TextView) view.findViewById(R.id.tv_order_robbed_receive_time);
                    CircleImg headCircleImg = (CircleImg) view.findViewById(R.id.circleImg_order_robbed_server_head);
                    TextView robbedNameTextView = (TextView) view.findViewById(R.id.tv_order_robbed_receive_name);
                    TextView robbedPhoneTextView = (TextView) view.findViewById(R.id.tv_order_robbed_receive_phone);
                    RatingBar ratingBar = (RatingBar) view.findViewById(R.id.tv_order_robbed_receive_stars);
                    robbedCreateTextView.setText(orderDetailsBean.created_at);
                    // Pay time comes from history status 1 and accept time from status 3. Entries
                    // with any other status are ignored here.
                    for (OrderTimeIteamBean orderTimeIteamBean : orderDetailsBean.histories) {
                        if (orderTimeIteamBean.order_status == 1) {
                            robbedPayTextView.setText(orderTimeIteamBean.operate_at);
                        } else if (orderTimeIteamBean.order_status == 3) {
                            robbedReceiveTextView.setText(orderTimeIteamBean.operate_at);
                        }
                    }
                    // The server's head image is loaded only for a non-empty URL. The placeholder
                    // image is shown while it loads and also if the load fails; with no URL, the
                    // image defined in the layout stays.
                    if (orderDetailsBean.serve_user.profile.realheadimgurl != null && !orderDetailsBean.serve_user.profile.realheadimgurl.equals("")) {
                        LUtils.getBitmapUtils(this).configDefaultLoadingImage(R.mipmap.icon_register_user_head).configDefaultLoadFailedImage(R.mipmap.icon_register_user_head).display(headCircleImg, orderDetailsBean.serve_user.profile.realheadimgurl);
                    }

                    robbedNameTextView.setText(orderDetailsBean.serve_user.profile.name);
                    robbedPhoneTextView.setText(orderDetailsBean.serve_user.cellphone);
                    // The bar has a maximum of 5.
                    ratingBar.setMax(5);
                    // The rating shown is stars divided by starterms. Guarding on zero terms means
                    // a server with no ratings shows 0 rather than dividing by zero.
                    if (orderDetailsBean.serve_user.profile.starterms != 0) {
                        ratingBar.setProgress(orderDetailsBean.serve_user.profile.stars / orderDetailsBean.serve_user.profile.starterms);
                    } else {
                        ratingBar.setProgress(0);
                    }

                    break;
                case 4://已完成

                    // The completed layout repeats the server block from status 3 and adds a
                    // finish or comment time plus a hint line.
                    view = layoutInflater.inflate(R.layout.order_state_comment_layout, null);
                    TextView commentCreateTextView = (TextView) view.findViewById(R.id.tv_order_comment_create_time);
                    TextView commentPayTextView = (TextView) view.findViewById(R.id.tv_order_comment_pay_time);
                    TextView commentReceiveTextView = (TextView) view.findViewById(R.id.tv_order_comment_receive_time);
                    CircleImg commentHeadCircleImg = (CircleImg) view.findViewById(R.id.circleImg_order_comment_server_head);
                    TextView commentNameTextView = (TextView) view.findViewById(R.id.tv_order_comment_receive_name);
                    TextView commentPhoneTextView = (TextView) view.findViewById(R.id.tv_order_comment_receive_phone);
                    RatingBar commentRatingBar = (RatingBar) view.findViewById(R.id.tv_order_comment_receive_stars);
                    TextView commentHintTextView = (TextView) view.findViewById(R.id.tv_order_comment_hint);
                    TextView commentTimeTextView = (TextView) view.findViewById(R.id.tv_order_comment_time);
                    RelativeLayout finishRelativeLayout = (RelativeLayout) view.findViewById(R.id.rl_order_comment_finish);
                    commentCreateTextView.setText(orderDetailsBean.created_at);
                    for (OrderTimeIteamBean orderTimeIteamBean : orderDetailsBean.histories) {
                        if (orderTimeIteamBean.order_status == 1) {
                            commentPayTextView.setText(orderTimeIteamBean.operate_at);
                        } else if (orderTimeIteamBean.order_status == 3) {
                            commentReceiveTextView.setText(orderTimeIteamBean.operate_at);
                        } else if (orderDetailsBean.is_comment == 0 && orderTimeIteamBean.order_status == 4) {
                            commentTimeTextView.setText(orderTimeIteamBean.operate_at);
                        }
                    }

                    if (orderDetailsBean.serve_user.profile.realheadimgurl != null && !orderDetailsBean.serve_user.profile.realheadimgurl.equals("")) {
                        LUtils.getBitmapUtils(this).configDefaultLoadingImage(R.mipmap.icon_register_user_head).configDefaultLoadFailedImage(R.mipmap.icon_register_user_head).display(commentHeadCircleImg, orderDetailsBean.serve_user.profile.realheadimgurl);
                    }

                    commentNameTextView.setText(orderDetailsBean.serve_user.profile.name);
                    commentPhoneTextView.setText(orderDetailsBean.serve_user.cellphone);
                    commentRatingBar.setMax(5);
                    if (orderDetailsBean.serve_user.profile.starterms != 0) {
                        commentRatingBar.setProgress(orderDetailsBean.serve_user.profile.stars / orderDetailsBean.serve_user.profile.starterms);
                    } else {
                        commentRatingBar.setProgress(0);
                    }

                    // A commented order gets the plain background and a black hint. An uncommented
                    // one gets the highlighted background and the theme color as a prompt to
                    // review.
                    if (orderDetailsBean.is_comment == 1) {
                        finishRelativeLayout.setBackgroundResource(R.drawable.image_order_state_bg);
                        commentHintTextView.setTextColor(getResources().getColor(R.color.black));
                        commentHintTextView.setText("订单已完成，已评价");
                        // Every comment entry overwrites the time, so the last comment's
                        // created_at is the one left in the view.
                        for (OrderCommentTimeBean commentTimeBean : orderDetailsBean.comment) {
                            commentTimeTextView.setText(commentTimeBean.created_at);
                        }
                    } else {
                        commentHintTextView.setTextColor(getResources().getColor(R.color.themec));
                        commentHintTextView.setText("订单已完成，待评价...");
                        finishRelativeLayout.setBackgroundResource(R.drawable.image_order_state_true_bg);
                    }

                    break;
                default:
                    break;
            }
        } else {
            //当前登录用户不是发单人
        }

        // No view is added for a status outside 0 to 4 or for a viewer who is not the publisher.
        if (view != null) {
            orderStateFrameLayout.addView(view);
        }
    }

    //底部按钮显示
    private void bottomButtonShow() {
        // Picks the action layout from the viewer's role and the order status, and sets the status
        // icon in the same switch. The publisher gets pay and delete at 0, cancel at 1, delete at
        // 2, call server and finish at 3, and comment at 4 until commented. Other users get grab
        // at 1, and only the assigned server gets give up and call at 3 and income at 4.
        bottomFrameLayout = (FrameLayout) findViewById(R.id.fl_bottom_contral);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View view = null;
        // Same publisher test as in stateContentShow: the current user id is converted to a string
        // and compared with the publisher's user_id.
        if (pubUserBean.user_id.equals(String.valueOf(StatusManager.getInstance().getUser().getUser_id()))) {//当前登录用户是发单人
            switch (orderDetailsBean.status) {
                case 0://初始状态 未支付，未抢单
                    orderStatus.setImageResource(R.mipmap.order_details_status1);
                    view = layoutInflater.inflate(R.layout.layout_order_delete_pay, null);
                    view.findViewById(R.id.btn_order_details_delete_nopay).setOnClickListener(this);
                    view.findViewById(R.id.btn_order_details_pay).setOnClickListener(this);
                    break;
                case 1: //已支付，未抢单
                    orderStatus.setImageResource(R.mipmap.order_details_status2);
                    view = layoutInflater.inflate(R.layout.layout_order_cancel, null);
                    view.findViewById(R.id.btn_order_details_cancel).setOnClickListener(this);

                    break;
                case 2://已取消
                    orderStatus.setImageResource(R.mipmap.order_details_status1);
                    view = layoutInflater.inflate(R.layout.layout_order_delete, null);
                    view.findViewById(R.id.btn_order_details_delete).setOnClickListener(this);
                    break;
                case 3://已抢单,待完成
                    orderStatus.setImageResource(R.mipmap.order_details_status3);
                    view = layoutInflater.inflate(R.layout.layout_order_complete, null);
                    view.findViewById(R.id.btn_order_details_server_phone).setOnClickListener(this);
                    view.findViewById(R.id.btn_order_details_finish).setOnClickListener(this);
                    break;
                case 4://已完成
                    orderStatus.setImageResource(R.mipmap.order_details_status4);
                    // Once the order is commented, no bottom layout is chosen for the publisher.
                    if (orderDetailsBean.is_comment == 0) {
                        view = layoutInflater.inflate(R.layout.layout_order_comment, null);
                        view.findViewById(R.id.btn_order_details_comment).setOnClickListener(this);
                    }
                    break;
                default:
                    break;
            }
        } else {
            //当前登录用户不是发单人
            switch (orderDetailsBean.status) {
                // The grab button is offered to any non-publisher while the order is paid and not
                // yet taken.
                case 1: //已支付，未抢单
                    orderStatus.setImageResource(R.mipmap.order_details_status2);
                    view = layoutInflater.inflate(R.layout.layout_order_receive, null);
                    view.findViewById(R.id.btn_order_details_receive).setOnClickListener(this);
                    break;
                case 3://已抢单,待完成
                    orderStatus.setImageResource(R.mipmap.order_details_status3);
                    // Here the server is matched by comparing numeric ids, unlike the string
                    // comparison used for the publisher. Non-publishers who are not the assigned
                    // server get only the status icon.
                    if (serveUserBean.id == StatusManager.getInstance().getUser().getUser_id()) {
                        view = layoutInflater.inflate(R.layout.layout_order_giveup, null);
                        view.findViewById(R.id.btn_order_details_give_up).setOnClickListener(this);
                        view.findViewById(R.id.btn_order_details_phone).setOnClickListener(this);
                    }
                    break;
                case 4://已完成
                    orderStatus.setImageResource(R.mipmap.order_details_status4);
                    if (serveUserBean.id == StatusManager.getInstance().getUser().getUser_id()) {
                        // The income line is formatted as "已收款%s元" with serve_price turned into
                        // text through String.valueOf. Its button opens MoneyDetailsActivity.
                        view = layoutInflater.inflate(R.layout.layout_order_finish, null);
                        view.findViewById(R.id.btn_order_details_income).setOnClickListener(this);
                        ((TextView) view.findViewById(R.id.tv_order_details_income)).setText(String.format("已收款%s元", String.valueOf(orderDetailsBean.serve_price)));
                    }
                    break;
                default:
                    break;
            }
        }

        // The frame is made visible only when a layout was chosen. Otherwise it keeps the
        // visibility set in the XML.
        if (view != null) {
            bottomFrameLayout.setVisibility(View.VISIBLE);
            bottomFrameLayout.addView(view);
        }
    }


    //订单信息数据初始化
    private void orderData(JSONObject jsonObject) throws JSONException {
        // Reads "data" again from the raw reply. Each case parses data.detail into the bean class
        // for that raw type and fills the theme, phone, address, coordinates, contact, time, order
        // id and description. An unknown type fills none of these, but the phone, image and
        // comment steps below still run.
        JSONObject data = jsonObject.getJSONObject("data");
        switch (orderDetailsBean.rawtype) {
            case "bw"://托送点
                // Marks the order as having two map points, which onClick forwards to the map
                // screen.
                isDoubleLocation = true;


                ModelShuntakeBean modelShuntakeBean = com.alibaba.fastjson.JSONObject.parseObject(
                        String.valueOf(data.getJSONObject("detail")), ModelShuntakeBean.class);
                noThemeAplly(modelShuntakeBean.theme);

                pubPhone = modelShuntakeBean.goods_to_phone;


                address.setText(String.format(getString(R.string.orderdetails_start),
                        modelShuntakeBean.location_getgoods));

                // Baidu's LatLng takes latitude first, then longitude. The pickup point is the
                // start and the delivery point is the end.
                startLatLng = new LatLng(modelShuntakeBean.location_getgoods_latitude,
                        modelShuntakeBean.location_getgoods_longitude);
                addressEnd.setVisibility(View.VISIBLE);
                addressEnd.setText(String.format(getString(R.string.orderdetails_end),
                        modelShuntakeBean.location_deliver));

                endLatLng = new LatLng(modelShuntakeBean.location_deliver_latitude,
                        modelShuntakeBean.location_deliver_longitude);

                contactName.setText(modelShuntakeBean.goods_to_name);


                // The raw time from the detail is reformatted by StringUtil.modifyTimeFormat2
                // before display. The same helper is used for the "qe" and "hw" types.
                time.setText(StringUtil.modifyTimeFormat2(modelShuntakeBean.get_goods_time));
                orderId.setText(modelShuntakeBean.order_id);
                loadDescription(modelShuntakeBean.goods_description);


                break;

            case "pb":// 购买点
                // The buy type hides the importance block and the route row and shows the shop
                // address row instead. Its click goes to the same map handler, using the
                // destination as the only point.
                importanceRelativeLayout.setVisibility(View.GONE);
                mapView.setVisibility(View.GONE);
                shopAddressRelativeLayout.setVisibility(View.VISIBLE);


                ModelBuyBean modelBuyBean = com.alibaba.fastjson.JSONObject.parseObject(
                        String.valueOf(data.getJSONObject("detail")), ModelBuyBean.class);
                noThemeAplly(modelBuyBean.theme);
                ((TextView) findViewById(R.id.text_order_details_goods_money)).setText("¥" + modelBuyBean.goods_worth);
                // For the buy type the fee shown is the order price minus the goods value, to the
                // cent. For example, serve_price 58 with goods_worth 50 shows "8.0元". This
                // overwrites any money text set earlier in initData.
                money.setText(Math.round((orderDetailsBean.serve_price - modelBuyBean.goods_worth) * 100) / 100.0 + "元");
                // For this type the shown phone and contact are the recipient's, and the time row
                // is hidden because the bean supplies no time here.
                pubPhone = modelBuyBean.recipient_phone;
                shopAddressTextView.setText(modelBuyBean.destplace);

                startLatLng = new LatLng(modelBuyBean.dest_latitude,
                        modelBuyBean.dest_longitude);
                contactName.setText(modelBuyBean.recipient_name);
                (findViewById(R.id.ll_order_details_time)).setVisibility(View.GONE);
                orderId.setText(modelBuyBean.order_id);

                // goods_details is read as raw text. Android's org.json returns the text "null"
                // for a JSON null, which is why that string is rejected along with empty. A
                // missing key throws JSONException and ends orderData early.
                String goodsDetails = data.getJSONObject("detail").getString("goods_details");
                if (goodsDetails != null && !goodsDetails.equals("null") && !goodsDetails.equals("")) {
                    goodsDetailsRelativeLayout.setVisibility(View.VISIBLE);
                    // goods_details holds a JSON array, so it is wrapped as {"goods": ...} to let
                    // fastjson fill ShopItemDataBean.goods. For example "[{…},{…}]" becomes
                    // {"goods":[{…},{…}]}, giving a two-item list for the adapter.
                    ShopItemDataBean shopDataListBean = com.alibaba.fastjson.JSONObject.parseObject("{\"goods\":" + goodsDetails + "}", ShopItemDataBean.class);
                    verifyShopGoodsAdapter.setDataList(shopDataListBean.goods);
                    verifyShopGoodsAdapter.notifyDataSetChanged();
                }


                break;

            case "qe"://排队点


                ModelQueueBean modelQueueBean = com.alibaba.fastjson.JSONObject.parseObject(
                        String.valueOf(data.getJSONObject("detail")), ModelQueueBean.class);
                noThemeAplly(modelQueueBean.theme);

                // Queue orders take their phone, place, coordinates, contact name, time and
                // description from the queue fields of the bean.
                pubPhone = modelQueueBean.queue_phone;
                address.setText(String.format(getString(R.string.orderdetails_queue_start),
                        modelQueueBean.queue_place));
                startLatLng = new LatLng(modelQueueBean.queue_latitude,
                        modelQueueBean.queue_longitude);
                contactName.setText(modelQueueBean.queue_username);
                time.setText(StringUtil.modifyTimeFormat2(modelQueueBean.queue_time));
                orderId.setText(modelQueueBean.order_id);
                loadDescription(modelQueueBean.queue_description);


                break;

            case "hw": //帮帮点

                ModelAidBean modelAidBean = com.alibaba.fastjson.JSONObject.parseObject(
                        String.valueOf(data.getJSONObject("detail")), ModelAidBean.class);
                noThemeAplly(modelAidBean.theme);

                // Help orders take the same set of fields from the hw_ fields of the bean.
                pubPhone = modelAidBean.hw_cellphone;
                address.setText(String.format(getString(R.string.orderdetails_start1),
                        modelAidBean.hw_place));

                startLatLng = new LatLng(modelAidBean.hw_latitude,
                        modelAidBean.hw_longitude);
                contactName.setText(modelAidBean.hw_name);
                time.setText(StringUtil.modifyTimeFormat2(modelAidBean.hw_starttime));
                orderId.setText(modelAidBean.order_id);
                loadDescription(modelAidBean.hw_description);
                break;
            default:
                break;
        }

        //联系电话只对发单人或已抢单/完成订单的接单人显示
        if (pubUserBean.user_id.equals(String.valueOf(StatusManager.getInstance().getUser().getUser_id()))) {
            contatPhone.setText(pubPhone);
        } else if (orderDetailsBean.status == 3 || orderDetailsBean.status == 4) {
            // A viewer who is not the publisher is matched to the assigned server by numeric id.
            // Anyone else leaves the phone field as it was.
            if (serveUserBean.id == StatusManager.getInstance().getUser().getUser_id()) {
                contatPhone.setText(pubPhone);
            }
        }


        // order_img is a JSON array stored as a string. A JSON null arrives as "null" and, like
        // empty text, means no images, so the grid stays hidden. A missing key throws and skips
        // the comment section below.
        String imageString = data.getJSONObject("detail").getString("order_img");
        if (!imageString.equals(null) && !imageString.equals("null")
                && !imageString.equals("")) {

            JSONArray imageDetailJA = new JSONArray(imageString);

            imageDetails.setVisibility(View.VISIBLE);
            for (int i = 0; i < imageDetailJA.length(); i++) {
                imageDetailsArray.add(imageDetailJA.get(i).toString());
                // The adapter is built once, on the pass where the list has gathered as many
                // entries as the array holds. With three URLs it is set when the third is added.
                // An empty array makes the grid visible but sets no adapter.
                if (imageDetailsArray.size() == imageDetailJA.length()) {
                    OrderDetailsImageGridviewAdapter orderDetailsImageGridviewAdapter = new OrderDetailsImageGridviewAdapter(imageDetailsArray, this);
                    imageDetails.setAdapter(orderDetailsImageGridviewAdapter);
                }
            }
        }


        //设置评论
        if (orderDetailsBean.is_comment == 1) {
            // Expects at least one entry in comment whenever is_comment is 1. The first entry
            // feeds the comment card and the three rating bars, each with a maximum of 5.
            commentView.setVisibility(View.VISIBLE);
            commentDate.setText(orderDetailsBean.comment.get(0).created_at);
            commentContentTextView.setText(orderDetailsBean.comment.get(0).comment);

            commentRating.setMax(5);
            attitudeRatingBar.setMax(5);
            allRatingBar.setMax(5);
            commentRating.setProgress(orderDetailsBean.comment.get(0).speed_stars);
            attitudeRatingBar.setProgress(orderDetailsBean.comment.get(0).attitude_stars);
            allRatingBar.setProgress(orderDetailsBean.comment.get(0).mix_stars);

        }
    }

    //无主题时操作
    private void noThemeAplly(String themeString) {
        // The server may send the theme as null, as the text "null" or as an empty string, and
        // each of these hides the theme row. Any other value is shown.
        if (themeString == null || themeString.equals("null") || themeString.equals("")) {
            theme.setVisibility(View.GONE);
        } else {
            theme.setVisibility(View.VISIBLE);
            theme.setText(themeString);
        }
    }

    //语音或文字
    private void loadDescription(String describe) throws JSONException {
        // A missing or empty description shows the "未填写" placeholder instead of hiding the field.
        if (TextUtils.isEmpty(describe) || describe.equals("")) {
            importSay.setVisibility(View.VISIBLE);
            importSay.setText("未填写");
            return;
        }

        // A description that starts with "{" is read as JSON with "text" and "audio" keys. Both
        // keys must exist or getString throws to orderData's caller. Text is preferred; the audio
        // path is tried only when the text is blank or "null".
        if (describe.startsWith("{")) {
            JSONObject jsonobj = new JSONObject(describe);
            String descriptionText = jsonobj.getString("text");
            String descriptionAudio = jsonobj.getString("audio");

            // trim() makes text made only of spaces count as empty, so such a description falls
            // through to the audio check.
            if (descriptionText.trim().equals("") || TextUtils.isEmpty(descriptionText)
                    || descriptionText.equals("null")) {

                // The audio value is used as the uuid for loadingAudio only when it is non-empty,
                // not "null" and does not start with "(". Otherwise the placeholder is shown.
                if (descriptionAudio != null && !descriptionAudio.equals("")
                        && !descriptionAudio.equals("null") && !descriptionAudio.startsWith("(")) {
                    loadingAudio(descriptionAudio);
                } else {
                    importSay.setVisibility(View.VISIBLE);
                    importSay.setText("未填写");
                }
            } else if (descriptionText != null && !descriptionText.equals("null")
                    && !descriptionText.equals("")) {
                importSay.setVisibility(View.VISIBLE);
                importSay.setText(descriptionText);
            }


        } else { //非JSON格式的描述
            // A plain string with no leading brace is shown exactly as it was stored.
            importSay.setVisibility(View.VISIBLE);
            importSay.setText(describe);
        }

    }

    @Override
    protected void initListener() {
        // Uses views found in initView, so initView must already have run. The action buttons get
        // their listeners where they are inflated, in bottomButtonShow.
        mapView.setOnClickListener(this);
        imageDetails.setOnItemClickListener(this);
        stateLinearLayout.setOnClickListener(this);
        contentLinearLayout.setOnClickListener(this);
        shopAddressRelativeLayout.setOnClickListener(this);
    }

    /**
     * 播放语音
     *
     * @param uuid UUID
     */
    private void loadingAudio(final String uuid) {
        // An empty uuid is ignored. loadDescription already filters these out before calling here.
        if (uuid == null || "".equals(uuid)) {
            return;
        }

        InteractiveManager manager = InteractiveManager.defaultManager();

        // Fetches in two steps. First InteractiveManager is asked for a download address for the
        // uuid, with 2 passed as given. Then AsyncAudioLoader downloads from data.privateUrl into
        // a File. A reply whose status is not true does nothing, and onError only toasts the
        // message.
        manager.getDownloadPublicToken(this, uuid, 2,
                new InteractiveManager.SimpleListener() {
                    @Override
                    public void onFinsh(JSONObject jsonObj) throws JSONException {

                        if (jsonObj.getBoolean("status")) {

                            final String path = jsonObj.getJSONObject("data").getString(
                                    "privateUrl");
                            new AsyncAudioLoader(path, uuid,
                                    new AsyncAudioLoader.AudioListener() {
                                        @Override
                                        public void onFinsh(final File file) {
                                            try {
                                                // The player was made in initView and is configured
                                                // here once the file exists. Its data source is the
                                                // downloaded file's absolute path.
                                                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                                mediaPlayer.setDataSource(file.getAbsolutePath());
                                                mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                                                    @Override
                                                    public boolean onError(MediaPlayer mp, int what, int extra) {
                                                        // Returning false from onError tells MediaPlayer the
                                                        // error was not handled, so it goes on to call the
                                                        // completion listener if one has been set.
                                                        return false;
                                                    }
                                                });
                                                // Preparation runs in the background. The listener
                                                // set next does the UI work when the player is
                                                // ready.
                                                mediaPlayer.prepareAsync();

                                                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                                    @Override
                                                    public void onPrepared(MediaPlayer mp) {

                                                        // getDuration gives milliseconds, and integer
                                                        // division drops the rest, so 12500 ms shows as
                                                        // "12s".
                                                        mAudioPlayer.setText(mp.getDuration() / 1000 + "s");
                                                        mAudioPlayerView.setVisibility(View.VISIBLE);
                                                        // INVISIBLE rather than GONE keeps the text's space
                                                        // in the layout while the voice button takes its
                                                        // place.
                                                        importSay.setVisibility(View.INVISIBLE);
                                                        mAudioPlayer.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View v) {
                                                                // Each click starts playback and loads the voice
                                                                // animation from resources. The completion listener
                                                                // stops the animation and shows the still play icon.
                                                                mediaPlayer.start();
                                                                animationDrawable = ((AnimationDrawable) getResources().getDrawable(R.drawable.voice_play));
                                                                mAudioPlayerAnim.setImageDrawable(animationDrawable);
                                                                animationDrawable.start();
                                                                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                                    @Override
                                                                    public void onCompletion(MediaPlayer mp) {
                                                                        animationDrawable.stop();
                                                                        mAudioPlayerAnim.setImageResource(R.mipmap.play_audio3);
                                                                    }
                                                                });
                                                            }
                                                        });

                                                    }
                                                });

                                            } catch (IOException | IllegalStateException e) {
                                                // A page closed before the voice came has released its player.
                                                e.printStackTrace();
                                            }
                                        }
                                    }).execute();

                        }
                    }


                    @Override
                    public void onError(String erroString) {
                        // Download token errors are shown as a toast. The description view keeps
                        // whatever it already showed.
                        DialogUI.showToast(OrderDetailActivity.this, erroString);

                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The content frame holds one tab at a time. removeAllViews must come first, because
        // addView throws IllegalStateException for a child that is still attached to a parent.
        switch (v.getId()) {
            case R.id.ll_order_details_state:
                initResource(Const.ORDER_DETAILS_BAR_STATE);
                contentFrameLayout.removeAllViews();
                contentFrameLayout.addView(stateView);
                break;
            case R.id.ll_order_details_content:
                initResource(Const.ORDER_DETAILS_BAR_CONTENT);
                contentFrameLayout.removeAllViews();
                contentFrameLayout.addView(contentView);
                break;
            case R.id.btn_order_details_cancel:
                // Cancelling goes through CancelOrderActivity with the order id and a flag that
                // marks this screen as the caller, instead of using a dialog here.
                Intent intent = new Intent(this, com.lantavex.sspaotui.activity.CancelOrderActivity.class);
                intent.putExtra("my_cancel_order_id", orderDetailsBean.id);
                intent.putExtra("my_cancel_order_flag", Const.ORDER_DETAILS_CANCEL_ORDER_FLAG);
                startActivity(intent);
                break;
            case R.id.btn_order_details_comment:
                commentServe(this, orderDetailsBean.id);
                break;
            case R.id.btn_order_details_server_phone:
                // Flag 1 labels the number as the server's in callPhone. The call button in the
                // server's layout passes 0 with the publisher's number.
                callPhone(serveUserBean.cellphone, 1);
                break;
            case R.id.btn_order_details_finish:
                finishOrder(this, orderDetailsBean);
                break;
            case R.id.btn_order_details_delete:
                deleteOrder(this, orderDetailsBean);
                break;
            case R.id.btn_order_details_delete_nopay:
                deleteOrder(this, orderDetailsBean);
                break;
            case R.id.btn_order_details_pay:
                payOrder(this, orderDetailsBean);
                break;
            case R.id.btn_order_details_income:
                startActivity(new Intent(this, MoneyDetailsActivity.class));
                break;
            case R.id.btn_order_details_give_up:
                giveUpOrder(this, orderDetailsBean);
                break;
            case R.id.btn_order_details_phone:
                callPhone(pubUserBean.user.cellphone, 0);
                break;
            case R.id.btn_order_details_receive:
                // Grabbing an order first asks for confirmation. Only the positive button
                // dismisses the dialog and calls receivOrder; the negative one just closes it.
                CosutDialogNew.Builder builder = new CosutDialogNew.Builder(this);
                builder.setMessage("是否确定要抢单");
                builder.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                receivOrder();
                            }
                        });
                builder.setNegativeButton("再看看",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                builder.create().show();
                break;
            case R.id.rl_order_details_shop_address:
            case R.id.order_details_item_to_address_view:
                // The map screen always gets isDoubleLocation. Start and end coordinates are added
                // only when orderData has set them, so "bw" sends both and the other types send
                // only a start.
                Intent intentLoactionShow = new Intent(getApplicationContext(), com.lantavex.sspaotui.activity.OrderDetailsMapActivity.class);
                intentLoactionShow.putExtra("isDoubleLocation", isDoubleLocation);
                if (startLatLng != null) {
                    intentLoactionShow.putExtra("startLatitude", startLatLng.latitude);
                    intentLoactionShow.putExtra("startLongitude", startLatLng.longitude);
                }
                if (endLatLng != null) {
                    intentLoactionShow.putExtra("endLatitude", endLatLng.latitude);
                    intentLoactionShow.putExtra("endLongitude", endLatLng.longitude);
                }
                startActivity(intentLoactionShow);

                break;
            default:
                break;
        }
    }

    /**
     * Resets both tab labels to the unselected color and hides both underlines, then highlights
     * the tab matching code. Any other code leaves both tabs unselected.
     */
    private void initResource(int code) {
        stateTextView.setTextColor(getResources().getColor(R.color.sendTextColor));
        contentTextView.setTextColor(getResources().getColor(R.color.sendTextColor));
        stateLineView.setVisibility(View.INVISIBLE);
        contentLineView.setVisibility(View.INVISIBLE);
        if (code == Const.ORDER_DETAILS_BAR_STATE) {
            stateTextView.setTextColor(getResources().getColor(R.color.black));
            stateLineView.setVisibility(View.VISIBLE);
        } else if (code == Const.ORDER_DETAILS_BAR_CONTENT) {
            contentTextView.setTextColor(getResources().getColor(R.color.black));
            contentLineView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Shows the number in a confirmation dialog labelled for the publisher when flag is 0, and for
     * the server for any other flag.
     */
    public void callPhone(final String phoneNumber, int flag) {
        CosutDialogNew.Builder builder = new CosutDialogNew.Builder(this);

        if (flag == 0) {
            builder.setMessage("发单人电话\n" + phoneNumber);
        } else {
            builder.setMessage("接单人电话\n" + phoneNumber);
        }
        builder.setPositiveButton("呼叫",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        // ACTION_CALL places the call at once without opening the dialer first,
                        // which needs the CALL_PHONE permission to be granted.
                        intent.setAction("android.intent.action.CALL");
                        intent.setData(Uri.parse("tel:" + phoneNumber));
                        // 直接拨打电话
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.create().show();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Passes the whole URL list and the tapped position, so the viewer opens on the image that
        // was tapped.
        Intent intent = new Intent(this, OrderImageLookActivity.class);
        intent.putStringArrayListExtra("order_image_look", imageDetailsArray);
        intent.putExtra("order_image_look_position", position);
        startActivity(intent);

    }


    //抢单之后刷新界面
    private void receivOrder() {
        // Sends the grab request with the order's raw type and id, using the current session
        // token.
        InteractiveManager manager = InteractiveManager.defaultManager();
        manager.serveOrder(this, StatusManager.getInstance().getToken(), orderDetailsBean.rawtype,
                orderDetailsBean.id, new InteractiveManager.SimpleListener() {
                    @Override
                    public void onFinsh(JSONObject object) throws JSONException {
                        // Result code 2003 is set before the status is checked, so the calling
                        // screen receives it whether the grab succeeded or failed.
                        setResult(2003);
                        // On success the screen is closed and the user is refreshed. On failure
                        // the reply's data.error is shown in a dialog and the screen stays open.
                        if (object.getBoolean("status")) {
                            OrderDetailActivity.this.finish();
                            StatusManager.getInstance().upDataUser(OrderDetailActivity.this);
                            contatPhone.setText(cellPhone);
                        } else {
                            JSONObject details = object.getJSONObject("data");
                            DialogUI.showNegativeDialog(OrderDetailActivity.this, details.getString("error"));

                        }

                    }

                    @Override
                    public void onError(String erroString) {
                        DialogUI.showToast(getApplicationContext(), erroString);

                    }
                });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player created in initView when the screen is torn down.
        mediaPlayer.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen when the comment screen opened by commentServe returns the comment
        // result code. Any other result leaves it open.
        if (requestCode == Const.LOOK_FOR_ORDER_TO_COMMENT_REQUEST && resultCode == Const.LOOK_FOR_ORDER_TO_COMMENT_RESULT) {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes this activity. MainActivity is then opened the same way as
        // from the title return button.
        super.onBackPressed();
        Intent intent = new Intent(this, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    /**
     * Sends the updated order copy under BROADCAST_MY_ORDER_STATUS_UPDATE through
     * LocalBroadcastManager, so only receivers in this app's process get it.
     */
    private void sendBroadcast(CustomOrderDetailsBean orderDetailsBean) {
        Intent intent = new Intent();
        intent.putExtra("order_update_data", orderDetailsBean);
        intent.setAction(Const.BROADCAST_MY_ORDER_STATUS_UPDATE);
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Lets the assigned server drop the order through the cancelOrder API call, using the order's
     * raw type and id. On success the list copy is broadcast with only its id set and its status
     * left unchanged, the user is refreshed, and the activity passed in is finished.
     */
    public void giveUpOrder(final Activity mActivity, final OrderDetailsBean orderDetailsBean) {
        CosutDialogNew.Builder builder = new CosutDialogNew.Builder(mActivity);
        TextView textView = new TextView(mActivity);
        textView.setGravity(Gravity.CENTER);

        // With no arguments, String.format returns the text unchanged, so the character offsets
        // used below count from this literal.
        String messageString = String.format("你真的要取消订单吗\n一天内取消三次订单，你将不能接单");
        SpannableStringBuilder style = new SpannableStringBuilder(messageString);
        // The two spans depend on fixed character offsets in messageString. The first line,
        // "你真的要取消订单吗", is 9 characters at indices 0 to 8, and the newline is at 9. So the 20sp
        // style covers 0 to 9 and the 12sp style starts at 10, running to the end of the second
        // line. If either sentence is reworded, both offsets must be recounted.
        style.setSpan(new TextAppearanceSpan(this, R.style.text_style_12sp_blue), 10, messageString.length(),
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        style.setSpan(new TextAppearanceSpan(this, R.style.text_style_20sp_blue), 0, 9,
                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // A custom TextView replaces the plain message, so the two text sizes can be shown and the
        // lines centered.
        textView.setText(style);
        builder.setContentView(textView);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        //网路请求取消订单
                        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
                        final String token = StatusManager.getInstance().getToken();
                        interactiveManager.cancelOrder(mActivity, token, orderDetailsBean.rawtype, orderDetailsBean.id,
                                new InteractiveManager.SimpleListener() {
                                    @Override
                                    public void onFinsh(JSONObject jsonObject) throws JSONException {
                                        String msg = jsonObject.getString("msg");
                                        DialogUI.showToast(mActivity, msg);
                                        if (jsonObject.getBoolean("status")) {
                                            if (myOrderFlag == Const.MY_ORDER_ENTER_DETAILS_FLAG) {
                                                customOrderDetailsBean.id = orderDetailsBean.id;
                                                sendBroadcast(customOrderDetailsBean);
                                            }
                                            StatusManager.getInstance().upDataUser(mActivity);
                                            mActivity.finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String erroString) {
                                        DialogUI.showToast(mActivity, erroString);
                                    }

                                });
                    }
                });

        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

        builder.create().show();
    }

    //删除订单
    public void deleteOrder(final Activity mActivity, final OrderDetailsBean orderDetailsBean) {
        // The prompt warns that deletion cannot be undone. getShowDialog supplies the cancel
        // button, and only the confirm button added here sends the request.
        CosutDialogNew.Builder builder = getShowDialog(mActivity, "订单删除后无法恢复，您确定要删除该订单？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //网路请求删除订单
                        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
                        final String token = StatusManager.getInstance().getToken();
                        // Delete needs only the order id, not the raw type. On success the list
                        // copy is broadcast with the deleted id, the user is refreshed, and the
                        // screen closes.
                        interactiveManager.deleteOrder(mActivity, token, orderDetailsBean.id, new InteractiveManager.SimpleListener() {
                            @Override
                            public void onFinsh(JSONObject jsonObject) throws JSONException {
                                String msg = jsonObject.getString("msg");
                                DialogUI.showToast(mActivity, msg);
                                if (jsonObject.getBoolean("status")) {
                                    if (myOrderFlag == Const.MY_ORDER_ENTER_DETAILS_FLAG) {
                                        customOrderDetailsBean.id = orderDetailsBean.id;
                                        sendBroadcast(customOrderDetailsBean);
                                    }
                                    StatusManager.getInstance().upDataUser(mActivity);
                                    mActivity.finish();
                                }
                            }

                            @Override
                            public void onError(String erroString) {

                            }
                        });
                    }
                });
        builder.create().show();
    }

    //完成订单
    public void finishOrder(final Activity mActivity, final OrderDetailsBean orderDetailsBean) {
        // Confirming completion pays the fee to the server, so a confirmation dialog comes first.
        CosutDialogNew.Builder builder = getShowDialog(mActivity, "确定完成订单后，费用将打到对方账号，请谨慎操作！");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        //网路请求完成订单
                        final String token = StatusManager.getInstance().getToken();

                        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
                        // Sends the order's complete_code along with its raw type and id. On
                        // success the list copy is marked with status 4 before it is broadcast,
                        // matching the completed status used in the switches above.
                        interactiveManager.orderFinish(mActivity, token, orderDetailsBean.rawtype, orderDetailsBean.id,
                                orderDetailsBean.complete_code, new InteractiveManager.SimpleListener() {
                                    @Override
                                    public void onFinsh(JSONObject jsonObject) throws JSONException {
                                        String msg = jsonObject.getString("msg");
                                        DialogUI.showToast(mActivity, msg);
                                        if (jsonObject.getBoolean("status")) {
                                            if (myOrderFlag == Const.MY_ORDER_ENTER_DETAILS_FLAG) {
                                                customOrderDetailsBean.id = orderDetailsBean.id;
                                                customOrderDetailsBean.status = 4;
                                                sendBroadcast(customOrderDetailsBean);
                                            }
                                            StatusManager.getInstance().upDataUser(mActivity);
                                            mActivity.finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String erroString) {
                                        DialogUI.showToast(mActivity, erroString);
                                    }
                                });
                    }
                });
        builder.create().show();
    }

    //取消订单
    public void cancelOrder(final Activity mActivity, final OrderDetailsBean orderDetailsBean, String msg) {
        // Same flow as giveUpOrder, but with the caller's message and a plain dialog. On success
        // the list copy is marked with status 2, the cancelled status, before it is broadcast.
        CosutDialogNew.Builder builder = getShowDialog(mActivity, msg);
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        dialog.dismiss();
                        //网路请求取消订单
                        InteractiveManager interactiveManager = InteractiveManager.defaultManager();
                        final String token = StatusManager.getInstance().getToken();
                        interactiveManager.cancelOrder(mActivity, token, orderDetailsBean.rawtype, orderDetailsBean.id,
                                new InteractiveManager.SimpleListener() {
                                    @Override
                                    public void onFinsh(JSONObject jsonObject) throws JSONException {
                                        String msg = jsonObject.getString("msg");
                                        DialogUI.showToast(mActivity, msg);
                                        if (jsonObject.getBoolean("status")) {
                                            if (myOrderFlag == Const.MY_ORDER_ENTER_DETAILS_FLAG) {
                                                customOrderDetailsBean.id = orderDetailsBean.id;
                                                customOrderDetailsBean.status = 2;
                                                sendBroadcast(customOrderDetailsBean);
                                            }
                                            StatusManager.getInstance().upDataUser(mActivity);
                                            mActivity.finish();
                                        }
                                    }

                                    @Override
                                    public void onError(String erroString) {
                                        DialogUI.showToast(mActivity, erroString);
                                    }

                                });

                    }
                });
        builder.create().show();
    }

    //支付订单
    public void payOrder(final Activity mActivity, final OrderDetailsBean orderDetailsBean) {
        // Paying hands the order over to SosoPayActivity after confirmation. No request is sent
        // from here.
        CosutDialogNew.Builder builder = getShowDialog(mActivity, "您确定要支付该订单？");
        builder.setPositiveButton("确定",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        alertToast("确定");
                        dialog.dismiss();

                        SignBean mSign = new SignBean();
                        // The pay screen receives the order id as text, so id 88 is sent as "88".
                        mSign.setSrcOrderId(orderDetailsBean.id + "");
                        // The balance that can be spent is the gift money plus the remaining
                        // money, up to the order price. Only the rest of the order price is sent
                        // for third-party payment. For example, price 20, gift 3 and remain 5 give
                        // a surplus of 8 and a third-party amount of 12; with remain 30 the surplus
                        // is 20 and the third-party amount 0.
                        double surpay = Math.min(orderDetailsBean.serve_price, StatusManager.getInstance().getUser().getGift_money() + StatusManager.getInstance().getUser().getRemain_money());
                        // The split computed above goes into the SignBean, so the two amounts
                        // always add up to serve_price.
                        mSign.setSurplusPayment(surpay);
                        mSign.setTrdPartyPayment(orderDetailsBean.serve_price - surpay);
                        Intent mIntent = new Intent(mActivity, SosoPayActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putSerializable("SIGN", mSign);
                        mIntent.putExtras(mBundle);
                        mActivity.startActivity(mIntent);
                        // This screen finishes right after the payment screen starts, so leaving
                        // payment does not return here.
                        mActivity.finish();

                    }
                });
        builder.create().show();
    }

    //评价
    public void commentServe(final Activity mActivity, int id) {
        alertToast("评论");
        // Opened for a result so that onActivityResult can close this screen once the comment is
        // posted.
        Intent intent = new Intent(mActivity, RatingCommentActivity.class);
        intent.putExtra("my_order_id", id);
        mActivity.startActivityForResult(intent, Const.LOOK_FOR_ORDER_TO_COMMENT_REQUEST);
    }


    /**
     * Creates a dialog builder with the message and a cancel button that only dismisses it. Each
     * caller adds its own confirm button before showing it.
     */
    private CosutDialogNew.Builder getShowDialog(final Activity mActivity, String msg) {
        CosutDialogNew.Builder builder = new CosutDialogNew.Builder(mActivity);
        builder.setMessage(msg);
        builder.setNegativeButton("取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        return builder;
    }

}
