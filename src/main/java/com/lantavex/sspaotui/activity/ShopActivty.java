/*
 * Shows the shop screen: a category list on the left and a ShopGoodsFragment on the right with the
 * goods of the selected category, plus a bar with the cart's item count and total price. initView
 * finds the views and calls initData, which sends one goods request; onHttpSuccess parses it,
 * fills the list adapter and adds the fragment for the first category. Later taps on the list
 * replace that fragment. The cart lives in CrashApplication.shoppingCartMap, which other screens
 * change; they send a local broadcast, and the inner receiver recounts the items and rebuilds the
 * total from the map.
 */
package com.lantavex.sspaotui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantavex.sspaotui.BaseActivity;
import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.adapter.OneCategoryShopAdapter;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.bean.shopbean.ShopDataListBean;
import com.lantavex.sspaotui.fragments.ShopGoodsFragment;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.Map;

public class ShopActivty extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {


    private ImageButton backButton;
    private Button shoppingCartButton;
    //左边商品类别列表ListView
    private ListView dataListView;


    private LinearLayout noDataLinearLayout;
    public TextView noDataTextView;
    //分类列表基础数据
    private ShopDataListBean dataListBean = null;


    //右边商品列表容器
    private ShopGoodsFragment goodsFragment;
    private FragmentManager fmManager;
    private OneCategoryShopAdapter shopAdapter;
    /**
     * Index of the selected category row, public and static so it can be read from outside this
     * instance; reset to 0 on every data load and updated before each adapter refresh.
     */
    public static int mPosition;


    private TextView shopGoodsNumTextView;
    /**
     * Sum of numGoods times price over cart entries with a positive count. The receiver resets it
     * to zero and rebuilds it from the map, so the shown total never depends on earlier updates.
     */
    private double totalMoney;
    private TextView totalMoneyTextView;

    private FrameLayout noDataFrameLayout;
    public RelativeLayout carIconRelativeLayout;

    //购物车，数据数据解析
    private Map<Integer, ShopCartGoodsIteamBean> shoppingCartMap;
    //标记是否是第一次数据请求，进行特殊处理
    private boolean isInitHttpRequest = false;


    /**
     * Held in a field so onDestroy can unregister this same receiver.
     */
    public BroadcastReceiver shopGoodsBroadcastReciver;
    /**
     * Assigned to the current instance in initUtils, so this activity can be reached without a
     * reference. onDestroy clears it while it still points to that instance.
     */
    public static ShopActivty shopActivty;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.activty_shop_layout;
    }

    @Override
    protected void initUtils() {
        //从全局应用中，获得购物车存存储的数据
        shoppingCartMap = CrashApplication.shoppingCartMap;
        // Entries with zero or negative counts are skipped. Example: counts 2 at price "3.5" and 1
        // at "10" give 2*3.5 + 1*10 = 17.0.
        for (ShopCartGoodsIteamBean shopCartGoodsIteamBean : shoppingCartMap.values()) {
            if (shopCartGoodsIteamBean.numGoods > 0) {
                totalMoney += shopCartGoodsIteamBean.numGoods * Double.parseDouble(shopCartGoodsIteamBean.price);
            }
        }

        // Set before the receiver is registered, so the static reference exists by the time any
        // broadcast arrives.
        shopActivty = this;

        //注册广播
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.lantavex.sspaotui.broadcast_my_goods_num");
        shopGoodsBroadcastReciver = new MyGoodsNumUpdateBroadcastReciver();
        // Registered through LocalBroadcastManager, so only broadcasts sent the same way inside
        // this app reach it; ShopGoodsDetailsActivity sends this action after adding to the cart.
        LocalBroadcastManager.getInstance(this).registerReceiver(shopGoodsBroadcastReciver, intentFilter);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shopActivty == this) {
            shopActivty = null;
        }

        if (shopGoodsBroadcastReciver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(shopGoodsBroadcastReciver);
        }
    }


    @Override
    protected void initView() {
        findViewById(R.id.abc_other_title_ibtn_extra).setVisibility(View.GONE);
        ((TextView) findViewById(R.id.abc_other_title_name)).setText("嗖嗖顺购");

        carIconRelativeLayout= (RelativeLayout) findViewById(R.id.rl_shop_image);

        backButton = (ImageButton) findViewById(R.id.abc_other_title_ibtn_return);
        dataListView = (ListView) findViewById(R.id.listview_shop_category);
        shopGoodsNumTextView = (TextView) findViewById(R.id.text_shop_thing_total);
        shoppingCartButton = (Button) findViewById(R.id.button_shop_go_shopping_cart);

        // Shows the cart count straight away from the shared map, before any network reply.
        shopGoodsNumTextView.setText(String.valueOf(getGoodsCartTotalNum()));

        totalMoneyTextView = (TextView) findViewById(R.id.tv_shop_total_money);
        // String.valueOf on a double always keeps a decimal part, so 17 is shown as "¥17.0".
        totalMoneyTextView.setText("¥" + String.valueOf(totalMoney));

        //<incloud>占位无数据显示布局
        noDataLinearLayout = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.no_data_layout, null);
        noDataTextView = (TextView) noDataLinearLayout.findViewById(R.id.text_no_data_message);


        noDataFrameLayout = (FrameLayout) findViewById(R.id.no_goods_data_frameLayout);
        //隐藏
        noDataFrameLayout.setVisibility(View.GONE);
        // Must run after the views above are found, because it toggles noDataFrameLayout.
        initData();
    }

    /**
     * Also the retry handler for the no-data panel. It sets the first-request flag so the HTTP
     * callbacks know to manage the panel for this request.
     */
    private void initData() {
        //标记为第一次请求数据
        isInitHttpRequest = true;
        //判断网络是否可连接
        if (NetUtils.isNetworkConnected(this)) {
            //隐藏
            noDataFrameLayout.setVisibility(View.GONE);
            //记录分类ListView位置,默认选择第一个
            mPosition = 0;
            // The reply arrives in onHttpSuccess or onHttpFailure under TAG_SHOP_GOODS.
            getRequest(HttpConstants.TAG_SHOP_GOODS, HttpConstants.URL_SHOP_GOODS, StatusManager.getInstance().getToken());
        }else {
            // When offline, no request is sent and the panel shows the no-network text; tapping it
            // calls initData again.
            noNetShow();
        }
    }

    @Override
    protected void initListener() {
        backButton.setOnClickListener(this);
        dataListView.setOnItemClickListener(this);
        shoppingCartButton.setOnClickListener(this);
        shoppingCartButton.setOnClickListener(this);
        // The panel needs a click listener for the retry path in onClick.
        noDataFrameLayout.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.abc_other_title_ibtn_return:
                finish();
                break;
            //无数据或无网络情况，点击重新刷新刷新数据,方便快捷
            case R.id.no_goods_data_frameLayout:
                initData();
                break;
            case R.id.button_shop_go_shopping_cart:
                // The cart screen opens only if at least one item has a positive count; otherwise
                // a toast asks the user to pick goods.
                if (getGoodsCartTotalNum() > 0) {
                    Intent intent = new Intent(this, ShoppingCartActivity.class);
                    startActivity(intent);
                } else {
                    alertToast("请选择商品");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stored before notifyDataSetChanged, so the redraw reads the new selection.
        mPosition = position;
        shopAdapter.notifyDataSetChanged();


        // fmManager and shopAdapter are assigned in onHttpSuccess, which builds the list rows.
        if (dataListBean.data != null && dataListBean.data.size() > 0) {
            goodsFragment = new ShopGoodsFragment();
            FragmentTransaction fragmentTransaction = fmManager.beginTransaction();
            // replace, not add, so only one goods fragment stays in the container; the first one
            // was added in onHttpSuccess.
            fragmentTransaction.replace(R.id.fragment_shop_category_container, goodsFragment);
            Bundle bundle = new Bundle();
            // The fragment gets the category object at the tapped position through its arguments
            // bundle under "shop_goods_data".
            bundle.putSerializable("shop_goods_data", shopAdapter.getDataList().get(position));
            goodsFragment.setArguments(bundle);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void onHttpFailure(int tag) {
        super.onHttpFailure(tag);
        DialogUI.closeToastDialog();
        // The no-network panel appears only for a request started by initData; the toast below
        // shows for every failure.
        if (isInitHttpRequest) {
            isInitHttpRequest = false;
            noNetShow();
        }
        alertToast(R.string.error_nonet);
    }

    @Override
    protected void onHttpStart(int tag) {
        super.onHttpStart(tag);
        // The loading dialog is closed in onHttpSuccess for tag 1002, or in onHttpFailure.
        DialogUI.showToastDialog(this, null);
    }

    @Override
    protected void onHttpSuccess(int tag, String jsonResult) {
        super.onHttpSuccess(tag, jsonResult);
        // Hides the panel after a successful retry; the flag keeps later replies from touching it.
        if (isInitHttpRequest) {
            isInitHttpRequest = false;
            //隐藏
            noDataFrameLayout.setVisibility(View.GONE);
        }

        switch (tag) {
            case HttpConstants.TAG_SHOP_GOODS:
                //关闭等待框
                DialogUI.closeToastDialog();
                try {
                    // If parsing throws, the case ends early: the adapter and fragment stay as
                    // they were, and only the JSON error toast shows.
                    dataListBean = JSONObject.parseObject(jsonResult, ShopDataListBean.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    alertToast(R.string.error_json);
                    break;
                }
                //listView添加Item数据
                shopAdapter = new OneCategoryShopAdapter(this);
                // The adapter receives the list even when it is null or empty; the check below
                // then chooses between the fragment and the no-data panel.
                shopAdapter.SetDataList(dataListBean.data);
                dataListView.setAdapter(shopAdapter);
                //加入列表Fragment
                if (dataListBean.data != null && dataListBean.data.size() > 0) {
                    goodsFragment = new ShopGoodsFragment();
                    // Assigned only here, on the first non-empty load, which onItemClick then
                    // relies on.
                    fmManager = getSupportFragmentManager();
                    FragmentTransaction fragmentTransaction = fmManager.beginTransaction();
                    // The first category, index 0, is shown by default, which matches mPosition
                    // being reset to 0 in initData.
                    fragmentTransaction.add(R.id.fragment_shop_category_container, goodsFragment);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("shop_goods_data", dataListBean.data.get(0));
                    goodsFragment.setArguments(bundle);
                    fragmentTransaction.commit();
                } else {
                    //无数据显示
                    noDataShow();
                }
                break;
            default:
                break;
        }
    }


    //接收广播，更新商品数量和总价UI
    class MyGoodsNumUpdateBroadcastReciver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against other actions, although the filter registers only this one.
            if (intent.getAction().equals("com.lantavex.sspaotui.broadcast_my_goods_num")) {
                shopGoodsNumTextView.setText(String.valueOf(getGoodsCartTotalNum()));
                //清除之前的价格，重新计算
                totalMoney = 0;
                // Re-reads the shared map, since another screen has just changed it.
                shoppingCartMap = CrashApplication.shoppingCartMap;
                for (ShopCartGoodsIteamBean shopCartGoodsIteamBean : shoppingCartMap.values()) {
                    if (shopCartGoodsIteamBean.numGoods > 0) {
                        totalMoney += shopCartGoodsIteamBean.numGoods * Double.parseDouble(shopCartGoodsIteamBean.price);
                    }
                }
                totalMoneyTextView.setText("¥" + String.valueOf(totalMoney));
            }
        }
    }

    //显示无数据
    private void noDataShow() {
        // A view can have only one parent, so the frame is cleared before the shared inflated
        // panel is added again. This lets noDataShow and noNetShow both be called on the same
        // frame in any order.
        noDataFrameLayout.removeAllViews();
        noDataFrameLayout.addView(noDataLinearLayout);
        noDataTextView.setText(R.string.no_goods_data);
        noDataFrameLayout.setVisibility(View.VISIBLE);
    }

    //显示无网络
    private void noNetShow() {
        // Same layout as noDataShow; only the message text differs.
        noDataFrameLayout.removeAllViews();
        noDataFrameLayout.addView(noDataLinearLayout);
        noDataTextView.setText(R.string.no_network_message);
        noDataFrameLayout.setVisibility(View.VISIBLE);
    }

    //统计购物车里面的商品的总数量
    private int getGoodsCartTotalNum() {
        // Only positive counts are added. Example: counts 2, 0 and 3 give 5.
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
