/*
 * Shows one paged list of orders whose type comes from the fragment arguments. initData goes back
 * to page 1 and requests through InteractiveManager.getPubOrderList; pull-to-refresh restarts it
 * and load-more asks for the next page. The callback replaces the adapter data for page 1 and
 * appends it for later pages. A placeholder view is put into noDataFrameLayout when there is no
 * network or no orders, and tapping it retries; tapping a row opens OrderDetailActivity for that
 * order.
 */
package com.lantavex.sspaotui.fragments;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.OrderDetailActivity;
import com.lantavex.sspaotui.adapter.OrderListAdapter;
import com.lantavex.sspaotui.bean.order_details.CustomOrderDetailsBean;
import com.lantavex.sspaotui.dao.bean.AOrderModel;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.NetUtils;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.CustomListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListFragment extends BaseFragment implements AdapterView.OnItemClickListener,View.OnClickListener {
	private CustomListView customListView;
	/**
	 * Order type read from the "all_or_unfinished_order" argument and sent with each request.
	 */
	private int type;
	private FrameLayout noDataFrameLayout;
	private TextView noDataTextView;
	private LinearLayout noDataLinearLayout;
	private List<AOrderModel> list;
	private OrderListAdapter orderListAdapter;
	/**
	 * 1-based; initData sets it back to 1 and load-more increments it before each request.
	 */
	private int page =1;
	/**
	 * True from initData until that request's callback, so only a fresh load hides the placeholder
	 * on success or shows the no-network message on error; a failed load-more leaves the list as
	 * it is.
	 */
	private boolean isInitHttpRequest = false;
	@Override
	protected int getContentViewResourceId() {
		return R.layout.fragment_order_list_layout;
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
		// The adapter holds its own receiver, which is released along with the fragment.
		if(orderListAdapter != null){
			orderListAdapter.unRegisterReciver();
		}
	}
	@Override
	protected void initUtils() {
		// Needs arguments: without them getArguments() returns null and this line throws.
		type = getArguments().getInt("all_or_unfinished_order");
	}

	@Override
	protected void initView(View view) {
		customListView = (CustomListView) view.findViewById(R.id.public_customlistview);
		// Inflated without a parent so it can be added to noDataFrameLayout later; the frame is
		// cleared before each add because a view can have only one parent.
		noDataLinearLayout = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.no_data_layout,null);
		noDataTextView = (TextView) noDataLinearLayout.findViewById(R.id.text_no_data_message);
		noDataFrameLayout = (FrameLayout) view.findViewById(R.id.no_data_frameLayout);
		noDataFrameLayout.setVisibility(View.GONE);
		orderListAdapter = new OrderListAdapter(getActivity(),type);
		customListView.setAdapter(orderListAdapter);
		initData();
	}
	private void initData() {
		isInitHttpRequest = true;
		if(NetUtils.isNetworkConnected(getActivity())){
			noDataFrameLayout.setVisibility(View.GONE);
			page = 1;
			customListView.setCanLoadMore(true);
			getPubOrderList(page);
		}else{
			noDataFrameLayout.removeAllViews();
			noDataFrameLayout.addView(noDataLinearLayout);
			noDataTextView.setText(R.string.no_network_message);
			noDataFrameLayout.setVisibility(View.VISIBLE);
			// No request goes out, so a pull-to-refresh ends here.
			customListView.onRefreshComplete();
		}
	}
	
	@Override
	protected void initListener() {
		// Tapping the placeholder retries from the first page.
		noDataFrameLayout.setOnClickListener(this);
		customListView.setOnItemClickListener(this);
		customListView.setOnRefreshListener(new CustomListView.OnRefreshListener() {
			@Override
			public void onRefresh() {
				page = 1;
				initData();
			}
		});
		customListView.setOnLoadListener(new CustomListView.OnLoadMoreListener() {
			@Override
			public void onLoadMore() {
				// Incremented before the request, so the callback sees a page above 1 and appends.
				page++;
				getPubOrderList(page);
			}
		});
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.no_data_frameLayout:
			initData();
			break;
		default:
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// List positions are one ahead of the adapter's order list, so position 1 is the first order.
		AOrderModel aOrderModel = orderListAdapter.getOrderList().get(position-1);
		CustomOrderDetailsBean orderDetailsBean = new CustomOrderDetailsBean();
		orderDetailsBean.id = aOrderModel.id;
		orderDetailsBean.status = aOrderModel.status;
		Intent intent = new Intent(getActivity().getApplicationContext(),OrderDetailActivity.class);
		intent.putExtra("order_id", aOrderModel.id);
		intent.putExtra("order_update_data", orderDetailsBean);
		intent.putExtra("order_update_data_flag", Const.MY_ORDER_ENTER_DETAILS_FLAG);
		startActivity(intent);
	}
	/**
	 * 按订单类型分页请求订单列表
	 */
	public void getPubOrderList(int page){
		final String token = StatusManager.getInstance().getToken();
		InteractiveManager manager = InteractiveManager
				.defaultManager();
		manager.getPubOrderList(getActivity(), token, type, page,
				new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject jsonObject) throws JSONException {
						// Only the load started by initData clears the placeholder, and only once.
						if(isInitHttpRequest){
							isInitHttpRequest = false;
							noDataFrameLayout.setVisibility(View.GONE);
						}
						// Both spinners are ended, whichever gesture started the request.
						customListView.onRefreshComplete();
						customListView.onLoadMoreComplete();
						list = new ArrayList<AOrderModel>();
						StringUtil.preJsonToAOrderModel(jsonObject,list,false);
						if(list.size() > 0){
							// Here page is this method's parameter, the page this request asked
							// for, not the field.
							if(page == 1){
								orderListAdapter.setDataList(list);
							}else{
								orderListAdapter.addDataList(list);
							}
							// The footer hides once the adapter holds every order the server
							// counts, e.g. total 25 with 25 rows loaded; a missing "total" throws
							// JSONException out of onFinsh.
							if(jsonObject.getInt("total") == orderListAdapter.getCount()){
								customListView.hiddFooterView();
							}
						}else{
							// An empty page ends paging; only an empty first page shows the
							// no-data message.
							customListView.hiddFooterView();
							if(page ==1){
								noDataFrameLayout.removeAllViews();
								noDataFrameLayout.addView(noDataLinearLayout);
								noDataTextView.setText(R.string.no_data_message);
								noDataFrameLayout.setVisibility(View.VISIBLE);
							}
						}
					}
					
					@Override
					public void onError(String msg) {
						// A failed first load shows the no-network placeholder; every failure
						// hides the footer.
						if(isInitHttpRequest){
							isInitHttpRequest = false;
							noDataFrameLayout.removeAllViews();
							noDataFrameLayout.addView(noDataLinearLayout);
							noDataTextView.setText(R.string.no_network_message);
							noDataFrameLayout.setVisibility(View.VISIBLE);
						}
						customListView.onRefreshComplete();
						customListView.onLoadMoreComplete();
						customListView.hiddFooterView();
					}
				});
	}
}
