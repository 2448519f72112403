/*
 * Shows the goods list of one shop, passed in as a serialized argument, and opens a details screen
 * for a tapped item. Setup reads the argument bundle, finds the views, then either fills the list
 * adapter or shows a single prompt panel for no network or no goods. Each resume copies the
 * quantities held in the application-wide shopping cart map onto the listed goods, so counts
 * changed on other screens show up here.
 */
package com.lantavex.sspaotui.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.CrashApplication;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.ShopGoodsDetailsActivity;
import com.lantavex.sspaotui.adapter.ShopGoodsAdapter;
import com.lantavex.sspaotui.bean.cartbean.ShopCartGoodsIteamBean;
import com.lantavex.sspaotui.bean.shopbean.ShopIteamGoodsBean;
import com.lantavex.sspaotui.bean.shopbean.ShopItemDataBean;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.view.CustomListView;

import java.util.List;
import java.util.Map;

public class ShopGoodsFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    private CustomListView customListView;
    private ShopGoodsAdapter goodsAdapter;

    private boolean isInitHttpRequest = false;
    private LinearLayout noDataLinearLayout;
    private TextView noDataTextView;
    /**
     * Filled in initUtils and dereferenced by initData through its goods list, so it must be set
     * before initView runs.
     */
    private ShopItemDataBean goodDataBean;
    private FrameLayout noDataFrameLayout;

    @Override
    protected int getContentViewResourceId() {
        return R.layout.fragment_shop_goods_layout;
    }

    @Override
    protected void initUtils() {
        goodDataBean = (ShopItemDataBean) getArguments().getSerializable("shop_goods_data");
    }

    @Override
    protected void initView(View view) {
        customListView = (CustomListView) view.findViewById(R.id.public_line_customlistview);
        noDataFrameLayout = (FrameLayout) view.findViewById(R.id.no_data_goods_frameLayout);
        // Inflated with no parent so it can be attached to the frame later; with a null parent the
        // root layout parameters of no_data_layout are not applied.
        noDataLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.no_data_layout, null);
        noDataTextView = (TextView) noDataLinearLayout.findViewById(R.id.text_no_data_message);
        // Stays hidden unless initData finds no network or no goods.
        noDataFrameLayout.setVisibility(View.GONE);
        goodsAdapter = new ShopGoodsAdapter(getActivity(), Const.SHOP_GOODS_ADAPTER_TYPE);
        initData();
    }

    /**
     * 网络连接有问题或者无数据时显示提示，否则显示商品列表
     */
    private void initData() {
        // The network check comes first: offline, the prompt is shown even if the argument already
        // holds goods, and the adapter is never attached to the list.
        if (NetUtils.isNetworkConnected(getActivity())) {
            if (goodDataBean.goods.size() > 0) {
                goodsAdapter.setDataList(goodDataBean.goods);
                customListView.setAdapter(goodsAdapter);
            } else {
                // Clearing the frame before adding keeps the prompt its only child and avoids
                // adding the same inflated view twice, which Android rejects while the view still
                // has a parent.
                noDataFrameLayout.removeAllViews();
                noDataFrameLayout.addView(noDataLinearLayout);
                noDataTextView.setText(R.string.shop_goods_no_data);
                noDataFrameLayout.setVisibility(View.VISIBLE);
            }
        } else {
            noDataFrameLayout.removeAllViews();
            noDataFrameLayout.addView(noDataLinearLayout);
            noDataTextView.setText(R.string.no_network_message);
            noDataFrameLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cart quantities are keyed by goods id; an empty map leaves the list untouched.
        Map<Integer, ShopCartGoodsIteamBean> map = CrashApplication.shoppingCartMap;
        if (!map.isEmpty()) {
            // Skips the sync if the adapter holds no list yet.
            if (goodsAdapter.getDataList() != null) {
                List<ShopIteamGoodsBean> beanList = goodsAdapter.getDataList();
                for (Integer id : map.keySet()) {
                    for (ShopIteamGoodsBean goodsBean : beanList) {
                        if (goodsBean.id == id) {
                            // For example, a cart entry with id 7 and numGoods 3 sets numGoods to
                            // 3 on every listed item with id 7; items absent from the cart keep
                            // their current count.
                            goodsBean.numGoods = map.get(id).numGoods;
                        }
                    }
                }
                // Redraws the rows once, after all counts are copied.
                goodsAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    protected void initListener() {
        customListView.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        List<ShopIteamGoodsBean> goodsBeenList = goodsAdapter.getDataList();
        Intent intent = new Intent(getActivity(), ShopGoodsDetailsActivity.class);
        // The tapped position is one ahead of the data index, so position 1 opens the first goods
        // item; only its id is passed to the details screen.
        intent.putExtra("shop_goods_id", goodsBeenList.get(position - 1).id);
        startActivity(intent);
    }
}
