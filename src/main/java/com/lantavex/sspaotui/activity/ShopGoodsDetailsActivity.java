/*
 * Shows one product: it reads the goods id from the intent, requests its details, and fills a
 * square image banner, the text fields and the price from the reply. Adding to the cart writes
 * into the shared CrashApplication.shoppingCartMap: a new entry with count 1, or one more of an
 * existing entry. It then sends local broadcasts so the shop screen refreshes its count and total.
 * A touch listener on the banner stops the enclosing ScrollView from taking horizontal swipes, and
 * onResume re-reads the cart count in case another screen changed it.
 */
package com.lantavex.sspaotui.activity;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.GoodsDetailsBannerAdapter;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.bean.goodsdetailsbean.GoodsDetailsBean;
import com.lantavex.sspaotui.bean.goodsdetailsbean.GoodsDetailsDataBean;
import com.lantavex.sspaotui.bean.goodsdetailsbean.GoodsDetailsImageBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.view.bannerview.CircleFlowIndicator;
import com.lantavex.sspaotui.view.bannerview.ViewFlow;

import java.util.ArrayList;
import java.util.Map;

public class ShopGoodsDetailsActivity extends BaseActivity implements View.OnClickListener, View.OnTouchListener {

    private ImageButton backButton;
    private ScrollView scrollView;

    private ViewFlow viewPagerViewFlow;
    private CircleFlowIndicator circleFlowIndicator;
    private FrameLayout circleFrameLayout;

    private TextView nameTextView, specificationsTextView, expirationTextView, priceTextView;
    private TextView cartGoodsNumTextView;
    private Button goCartButton,addCartButton;

    //传递的商品ID
    private int idGoods;
    //商品详情基础数据
    private GoodsDetailsDataBean dataBean;

    //购物车，数据数据解析
    private Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activity_goods_details_layout;
    }

    @Override
    protected void initUtils() {
        // -1 when the extra is missing; that value is then sent unchanged as goods_id.
        idGoods = getIntent().getIntExtra("shop_goods_id", -1);

    }

    @Override
    protected void initView() {
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("商品详情");

        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        scrollView = (ScrollView) findViewById(R.id.goods_details_scrollview);

        viewPagerViewFlow = (ViewFlow) findViewById(R.id.viewflow_goods_details_banner);
        //设置广告牌高为,屏幕宽度，宽高为1：1
        viewPagerViewFlow.getLayoutParams().height = LUtils.getWidthPixels(this);

        circleFrameLayout= (FrameLayout) findViewById(R.id.framelayout_goods_details);
        circleFlowIndicator = (CircleFlowIndicator) findViewById(R.id.viewflowindic_goods_details_circle);

        nameTextView = (TextView) findViewById(R.id.text_goods_details_name);
        specificationsTextView = (TextView) findViewById(R.id.text_goods_details_specifications);
        expirationTextView = (TextView) findViewById(R.id.text_goods_details_expiration);
        priceTextView = (TextView) findViewById(R.id.text_goods_details_price);
        cartGoodsNumTextView = (TextView) findViewById(R.id.text_goods_details_total);
        goCartButton= (Button) findViewById(R.id.button_goods_details_go_cart);
        addCartButton= (Button) findViewById(R.id.button_goods_details_add_cart);

        // Sent from initView, so the view fields are already found when onHttpSuccess fills them.
        getRequest(HttpConstants.TAG_SHOP_GOODS_DETAILS, HttpConstants.URL_SHOP_GOODS_DETAILS, String.format("goods_id=%d", idGoods), StatusManager.getInstance().getToken());

    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        viewPagerViewFlow.setOnTouchListener(this);

        addCartButton.setOnClickListener(this);
        goCartButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_goods_details_go_cart:
                if (getGoodsCartTotalNum() > 0) {
                    Intent intent = new Intent(this, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    alertToast("请选择商品");
                }
                break;
            case R.id.button_goods_details_add_cart:
                //商品详情未加载成功时不能加入购物车
                if (dataBean != null && dataBean.data != null) {
                    // The map key is idGoods from the intent, while the stored entry takes its id
                    // from the reply's goods bean.
                    updateShoppingCartData(idGoods,dataBean.data);
                }
                break;
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
            default:
                break;
        }
    }


    //解决轮播图和ScrollView的滑动冲突事件
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the banner gets this listener; the type check keeps other views from changing the
        // ScrollView's interception.
        if (v instanceof ViewFlow) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //按下的时候让ScrollView不拦截触摸事件
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;

                case MotionEvent.ACTION_UP:
                    //抬起的时候让ScrollView拦截触摸事件
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Re-sent on every move so the ScrollView keeps letting the banner handle the
                    // swipe until the finger lifts.
                    scrollView.requestDisallowInterceptTouchEvent(true);
                    break;
                default:
                    break;
            }
        }
        // Returning false leaves the event unconsumed, so the ViewFlow still gets it and can page.
        return false;
    }





    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on each resume, since the cart screen opened from here may have changed the
        // counts.
        cartGoodsNumTextView.setText(String.valueOf(getGoodsCartTotalNum()));
    }

    @Override
    protected void onHttpFailure(int tag) {
        super.onHttpFailure(tag);
        alertToast(R.string.error_nonet);
    }

    @Override
    protected void onHttpStart(int tag) {
        // Unlike ShopActivty, no loading dialog is shown for this request.
        super.onHttpStart(tag);
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        switch (tag) {
            case HttpConstants.TAG_SHOP_GOODS_DETAILS:
                dataBean = JSONObject.parseObject(jsonResult, GoodsDetailsDataBean.class);
                // When status is false, nothing is filled in and dataBean stays set, but the
                // add-to-cart guard checks dataBean.data.
                if (dataBean.status){
                    //根据图片数量，动态设置容纳小圆点的容器宽度，防止居中显示混乱问题
                    circleFlowIndicator.getLayoutParams().width= (int) (dataBean.data.image.size()*getResources().getDimension(R.dimen.home_banner_circle_with));

                    // The dot container is hidden with a single image and shown, with a fade-in,
                    // for two or more.
                    if (dataBean.data.image.size()==1){
                        circleFrameLayout.setVisibility(View.GONE);
                    }else {
                        circleFrameLayout.setVisibility(View.VISIBLE);
                        //显示动画
                        circleFlowIndicator.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                    }

                    initBanner(dataBean.data.image);
                    initData();
                }
                break;
            default:
                break;
        }
    }


    //显示商品banner图片的方法
    private void initBanner(ArrayList<GoodsDetailsImageBean> imageList) {
        // The adapter is put in infinite-loop mode, so the banner can page past the last image.
        viewPagerViewFlow.setAdapter(new GoodsDetailsBannerAdapter(this, imageList).setInfiniteLoop(true));
        // The side buffer equals the real image count, as the inline note says.
        viewPagerViewFlow.setmSideBuffer(imageList.size()); // 实际图片张数
        viewPagerViewFlow.setFlowIndicator(circleFlowIndicator);
        viewPagerViewFlow.setTimeSpan(3000);
        // The start position is 1000 times the image count, for example 3000 with 3 images, far
        // from position 0 so the user can also scroll back.
        viewPagerViewFlow.setSelection(imageList.size() * 1000); // 设置初始位置

        //判断图片数量，是否进行轮播
        if (imageList.size()>2){
            viewPagerViewFlow.startAutoFlowTimer();
        }
    }

    /**
     * Called only after a successful reply, so dataBean.data is set here.
     */
    private void initData() {
        nameTextView.setText(dataBean.data.name);
        specificationsTextView.setText("产品规格："+dataBean.data.specifications);
        expirationTextView.setText("保质期："+dataBean.data.expiration+"天");
        priceTextView.setText("¥"+dataBean.data.price);
    }


    //更新购物车全局数据
    private void updateShoppingCartData(int id, GoodsDetailsBean goodsBean) {
        // Starting at 0 and pre-incrementing gives a count of 1 for a new entry.
        int numGoodsTemp = 0;
        Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap = CrashApplication.shoppingCartMap;
        if (!shoppingCartMap.containsKey(id)) {
            ShopCartGoodsIteamBean cartGoodsIteamBean = new ShopCartGoodsIteamBean();
            cartGoodsIteamBean.id = goodsBean.id;
            cartGoodsIteamBean.name = goodsBean.name;
            cartGoodsIteamBean.numGoods = ++numGoodsTemp;
            cartGoodsIteamBean.price = goodsBean.price;
            cartGoodsIteamBean.specifications = goodsBean.specifications;
            cartGoodsIteamBean.expiration=goodsBean.expiration;

            // The cart image is the URL of the first image whose outer_status is 1; if none
            // matches, image is not set.
            for (GoodsDetailsImageBean imageBean:goodsBean.image){
                if (imageBean.outer_status==1){
                    cartGoodsIteamBean.image=imageBean.image_url;
                    break;
                }
            }

            // Writes into the application-wide map, so ShopActivty and the cart screen see the new
            // entry.
            shoppingCartMap.put(id, cartGoodsIteamBean);
        } else {
            ShopCartGoodsIteamBean cartGoodsIteamBean = shoppingCartMap.get(id);
            // The entry is changed in place inside the shared map, so no put is needed.
            cartGoodsIteamBean.numGoods++;
        }
        alertToast("该商品成功加入购物车");
        //更新数据，UI发送广播
        sendBroadCastUpdateData();

        // The local count is updated directly, since this activity does not listen for its own
        // broadcast.
        cartGoodsNumTextView.setText(String.valueOf(getGoodsCartTotalNum()));

    }


    //发送广播刷新栏上的商品数量
    private void sendBroadCastUpdateData() {
        Intent intent = new Intent();
        intent.setAction("com.lantavex.sspaotui.broadcast_my_goods_num");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        // A second broadcast with a separate total-money action. The receiver in ShopActivty
        // registers only the goods-count action and recomputes both values from it.
        LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("com.lantavex.sspaotui.broadcast_my_goods_total_money"));
    }

    //统计购物车里面的商品的总数量
    private int getGoodsCartTotalNum() {
        // Only positive counts are added. Example: counts 1, 0 and 4 give 5.
        int numGoodsTotal = 0;
        //从全局应用中，获得购物车存存储的数据
        shoppingCartMap = CrashApplication.shoppingCartMap;
        for (ShopCartGoodsIteamBean shopCartGoodsIteamBean : shoppingCartMap.values()) {
            if (shopCartGoodsIteamBean.numGoods > 0) {
                numGoodsTotal += shopCartGoodsIteamBean.numGoods;
            }
        }
        return numGoodsTotal;
    }
}
