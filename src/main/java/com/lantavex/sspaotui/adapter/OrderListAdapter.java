/*
 * Backs a list of the user's orders, where the int passed to the constructor selects which tab the
 * list serves. Rows show price, time, order kind, theme and status, plus one action button. Data
 * arrives through setDataList or addDataList and is read by getView, which also attaches the order
 * to each row. The constructor registers a local broadcast receiver that updates, removes or marks
 * orders as commented when order-update broadcasts arrive. The owner must call unRegisterReciver
 * when the screen goes away. finishOrder asks the user to confirm, then reports completion to the
 * server and updates the same shared list.
 */
package com.lantavex.sspaotui.adapter;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.RatingCommentActivity;
import com.lantavex.sspaotui.bean.order_details.CustomOrderDetailsBean;
import com.lantavex.sspaotui.dao.bean.AOrderModel;
import com.lantavex.sspaotui.dao.bean.Model_Aid;
import com.lantavex.sspaotui.dao.bean.Model_Buy;
import com.lantavex.sspaotui.dao.bean.Model_Queue;
import com.lantavex.sspaotui.dao.bean.Model_Shuntake;
import com.lantavex.sspaotui.service.InteractiveManager;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.Const;
import com.lantavex.sspaotui.utils.StringUtil;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderListAdapter extends BaseAdapter {

	private Activity mActivity;

	private Map<String, String> map;
	private List<AOrderModel> list;
	/**
	 * The receiver and finishOrder read this to decide whether a changed order is edited in place
	 * or removed; for example, a finished order leaves the list only when this is 3.
	 */
	private int type = 0;// 0-未抢单 默认，1-未支付，2-被取消，3-跑腿中，4-已完成
	public MyOrderBroadcastReciver orderBroadcastReciver;

	/**
	 * Overwritten on every getView call, so it holds the last position bound, not a selected row.
	 */
	private int currentPosition;// 当前的角标

	public OrderListAdapter(Activity mActivity, int type) {
		this.mActivity = mActivity;
		this.type = type;
		// 注册广播接收者
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(Const.BROADCAST_MY_ORDER_STATUS_UPDATE);
		orderBroadcastReciver = new MyOrderBroadcastReciver();
		// The registration lasts until unRegisterReciver is called; the receiver holds this
		// adapter and its Activity until then.
		LocalBroadcastManager.getInstance(mActivity).registerReceiver(orderBroadcastReciver, intentFilter);
	}

	@Override
	public int getCount() {
		// Returning 0 while no data has been set keeps the list from calling getView, which reads
		// list without a null check.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list != null ? list.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@TargetApi(Build.VERSION_CODES.M)
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		currentPosition = position;

		final AOrderModel aorder = list.get(position);

		ViewHolder viewHolder;
		if (convertView == null) {
			convertView = View.inflate(mActivity, R.layout.layout_myorder_details_list_item, null);
			viewHolder = new ViewHolder();
			viewHolder.time = (TextView) convertView.findViewById(R.id.myorder_details_time);
			viewHolder.statusView = (TextView) convertView.findViewById(R.id.myorder_details_status);
			viewHolder.theme = (TextView) convertView.findViewById(R.id.myorder_details_theme);
			viewHolder.priceTextView = (TextView) convertView.findViewById(R.id.text_myorder_money);
			viewHolder.typeTextView = (TextView) convertView.findViewById(R.id.tv_myorder_type);
			viewHolder.remind = (Button) convertView.findViewById(R.id.btn_remind);

			// Stores the holder under the untagged slot so recycled rows skip the findViewById
			// lookups.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// 设置金额
		String priceString = mActivity.getResources().getString(R.string.my_order_details_price,
				String.valueOf(aorder.serve_price));
		// Everything from character index 5 to the end is coloured red; with a 12-character price
		// string, characters 5 to 11 are coloured. EXCLUSIVE_INCLUSIVE lets text inserted at the
		// span's end take the colour too.
		SpannableStringBuilder style = new SpannableStringBuilder(priceString);
		style.setSpan(new ForegroundColorSpan(mActivity.getResources().getColor(R.color.money_red)), 5,
				priceString.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		viewHolder.priceTextView.setText(style);

		// 设置隐藏的数据
		convertView.setTag(R.dimen.tag_first, aorder);

		// The type code picks which model class getModel is cast to and which time field is shown.
		// With a code that matches none of the four, the time and type text left over from a
		// recycled row stay as they were.
		if (aorder.getModel_Type().equals("qe")) {
			Model_Queue model_queue = (Model_Queue) aorder.getModel();
			viewHolder.time.setText(StringUtil.modifyTimeFormat(model_queue.getQueue_time()));
			viewHolder.typeTextView.setText(mActivity.getString(R.string.home_order_type_queue));
		} else if (aorder.getModel_Type().equals("pb")) {
			Model_Buy model_buy = (Model_Buy) aorder.getModel();
			viewHolder.time.setText(StringUtil.modifyTimeFormat(model_buy.getGoods_latest_time()));
			viewHolder.typeTextView.setText(mActivity.getString(R.string.home_order_type_shop));
		} else if (aorder.getModel_Type().equals("bw")) {
			Model_Shuntake model_shuntake = (Model_Shuntake) aorder.getModel();
			viewHolder.time.setText(StringUtil.modifyTimeFormat(model_shuntake.getGet_goods_time()));
			viewHolder.typeTextView.setText(mActivity.getString(R.string.home_order_type_send));
		} else if (aorder.getModel_Type().equals("hw")) {
			Model_Aid model_aid = (Model_Aid) aorder.getModel();
			viewHolder.time.setText(StringUtil.modifyTimeFormat(model_aid.getHw_starttime()));
			viewHolder.typeTextView.setText(mActivity.getString(R.string.home_order_type_personality));
		}

		// The two resource arrays are paired by index, so the type code key[i] maps to the label
		// values[i]. The loop runs over key.length, so values needs at least that many entries.
		String[] key = mActivity.getResources().getStringArray(R.array.send_type_receive);
		String[] values = mActivity.getResources().getStringArray(R.array.send_type);
		map = new HashMap<String, String>();
		for (int i = 0; i < key.length; i++) {
			map.put(key[i], values[i]);
		}
		viewHolder.theme.setText(map.get(aorder.getModel_Type()));

		// The type label from the map is the fallback theme; it is kept only when the order's
		// theme is the literal text "null".
		if (!aorder.getTheme().equals("null")) {
			viewHolder.theme.setText(aorder.getTheme());
		}

		// 用户信息
		aorder.getServeUser();

		// Each listed status sets the text, the colour and the button's visibility, so a recycled
		// row keeps no stale button. A status outside 0 to 4 changes none of them.
		switch (aorder.status) {
		case 0:
			viewHolder.statusView.setText(mActivity.getString(R.string.orderdetails_item_nopay));
			viewHolder.statusView.setTextColor(mActivity.getResources().getColor(R.color.sendTextColor));
			viewHolder.remind.setVisibility(View.GONE);
			break;
		case 1:
			viewHolder.statusView.setText(mActivity.getString(R.string.orderdetails_item_pushed));
			viewHolder.statusView.setTextColor(mActivity.getResources().getColor(R.color.sendTextColor));
			viewHolder.remind.setVisibility(View.GONE);
			break;
		case 2:
			viewHolder.statusView.setText(mActivity.getString(R.string.orderdetails_item_cancel));
			viewHolder.statusView.setTextColor(mActivity.getResources().getColor(R.color.sendTextColor));
			viewHolder.remind.setVisibility(View.GONE);
			break;
		case 3:
			viewHolder.statusView.setText(mActivity.getString(R.string.orderdetails_item_progress));
			viewHolder.statusView.setTextColor(mActivity.getResources().getColor(R.color.themec));
			viewHolder.remind.setVisibility(View.VISIBLE);

			viewHolder.remind.setText("确认完成");
			// The listener is re-set on every bind, so a recycled button always acts on the order
			// bound now, not on the one it was created for.
			viewHolder.remind.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finishOrder(mActivity, aorder);
				}
			});
			break;
		case 4:
			viewHolder.statusView.setText(mActivity.getString(R.string.orderdetails_item_finish));
			viewHolder.statusView.setTextColor(mActivity.getResources().getColor(R.color.sendTextColor));
			// is_comment equal to 0 means the order has not been rated. The receiver sets it to 1,
			// or removes the order on tab 4, once a comment-success broadcast arrives.
			if (aorder.is_comment == 0) {
				viewHolder.remind.setVisibility(View.VISIBLE);
				viewHolder.remind.setText("我要评价");
				viewHolder.remind.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(mActivity, RatingCommentActivity.class);
						intent.putExtra("my_order_id", aorder.id);
						// The rating screen's result goes to the hosting Activity's
						// onActivityResult under this request code, not to the adapter.
						mActivity.startActivityForResult(intent, Const.MY_ORDER_COMMENT_REQUEST);
					}
				});

			} else {
				viewHolder.remind.setVisibility(View.GONE);
			}
			break;
		default:
			break;
		}

		return convertView;
	}

	public class ViewHolder {
		TextView time;
		TextView statusView;
		TextView theme;
		private TextView priceTextView;
		TextView typeTextView;
		Button remind;
	}

	/**
	 * Returns the adapter's own list, so changes made by the caller show up on the next
	 * notifyDataSetChanged.
	 */
	public List<AOrderModel> getOrderList() {
		return list;
	}

	public void setDataList(List<AOrderModel> dataList) {
		// Copies the elements into a new list, so later adds or removes on the caller's list do
		// not change what the adapter shows.
		this.list = new ArrayList<AOrderModel>();
		this.list.addAll(dataList);
		notifyDataSetChanged();
	}

	public void addDataList(List<AOrderModel> dataList) {
		// A null list means no data yet, so the first batch goes through setDataList.
		if (list == null) {
			setDataList(dataList);
		} else {
			list.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Called from the "in progress" row's button. Nothing is sent until the positive button is
	 * pressed, and the negative button comes from getShowDialog.
	 */
	public void finishOrder(final Activity mActivity, final AOrderModel aorder) {
		CosutDialogNew.Builder builder = getShowDialog("确定完成订单后，费用将打到对方账号，请谨慎操作！");
		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				String token = StatusManager.getInstance().getToken();
				InteractiveManager interactiveManager = InteractiveManager.defaultManager();
				// Sends the order's type code, id and completion code along with the session
				// token. The reply is handled in the listener below.
				interactiveManager.orderFinish(mActivity, token, aorder.getModel_Type(), aorder.id,
						aorder.complete_code, new InteractiveManager.SimpleListener() {
					@Override
					public void onFinsh(JSONObject object) throws JSONException {
						String msg = object.getString("msg");
						DialogUI.showToast(mActivity, msg);
						boolean status = object.getBoolean("status");
						// Only a true "status" changes local state. The message toast is shown
						// either way, and a reply missing "msg" or "status" throws JSONException
						// before the toast.
						if (status) {
							aorder.status = 4;
							// On the in-progress tab (type 3) a finished order no longer belongs
							// there, so it is removed. On other tabs it stays and is drawn with
							// status 4.
							if (type == 3) {
								list.remove(aorder);
							}
							notifyDataSetChanged();
							// Refreshes the stored user data after a successful completion.
							StatusManager.getInstance().upDataUser(mActivity);
						}
					}

					@Override
					public void onError(String msg) {
						DialogUI.showToast(mActivity, msg);
					}
				});
			}
		});
		builder.create().show();
	}

	/**
	 * Builds a dialog with only the message and a cancel button. Callers add the positive button
	 * and call create().show().
	 */
	private CosutDialogNew.Builder getShowDialog(String msg) {
		CosutDialogNew.Builder builder = new CosutDialogNew.Builder(mActivity);
		builder.setMessage(msg);
		builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		return builder;
	}

	/**
	 * Safe to call more than once, since unregistering an already removed receiver does not fail;
	 * the field itself is never cleared.
	 */
	public void unRegisterReciver() {
		if (orderBroadcastReciver != null) {
			LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(orderBroadcastReciver);
		}
	}

	class MyOrderBroadcastReciver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Broadcasts that arrive before any data is set are ignored, because there is nothing
			// to match ids against.
			if (action.equals(Const.BROADCAST_MY_ORDER_STATUS_UPDATE) && list != null) {
				CustomOrderDetailsBean detailBean = (CustomOrderDetailsBean) intent.getSerializableExtra("order_update_data");

				// A missing extra gives -1, so only an explicit success flag runs the comment
				// step. The status steps below still run for the same broadcast.
				int resultCode = intent.getIntExtra("my_order_comment_success", -1);
				if (resultCode == Const.MY_ORDER_COMMENT_SUCCESS_FLAG) {
						for (int i = 0; i < list.size(); i++) {
							AOrderModel aOrderModel = list.get(i);
							if (aOrderModel.id == detailBean.id) {
								// On the finished tab (type 4) a newly commented order is removed;
								// elsewhere it is kept and marked as commented.
								if(type == 4){
									list.remove(i);
								}else{
									aOrderModel.is_comment = 1;
								}
								break;
							}
						}
				}

	
				// On the default tab, orders in status 1 or 3 take the new status from the
				// broadcast and orders in status 0 or 2 are removed. Each loop stops at the first
				// id match, so removing inside it is safe.
				if (type == 0) {
					for (int i = 0; i < list.size(); i++) {
						AOrderModel aOrderModel = list.get(i);
						if (aOrderModel.id == detailBean.id) {
							if (aOrderModel.status == 1) {
								// 更新订单状态
								aOrderModel.status = detailBean.status;
							} else if (aOrderModel.status == 0) {
								// 删除订单
								list.remove(i);
							} else if (aOrderModel.status == 2) {
								// 删除订单
								list.remove(i);
							} else if(aOrderModel.status == 3){
								// 更新订单状态
								aOrderModel.status = detailBean.status;
							}
							break;
						}
					}
				}else if (type == 3) {
					// On the in-progress tab, an order still in status 3 is removed whatever its
					// new status is. Orders in other states are left alone.
					for (int i = 0; i < list.size(); i++) {
						AOrderModel aOrderModel = list.get(i);
						if (aOrderModel.id == detailBean.id) {
							if(aOrderModel.status == 3){
								aOrderModel.status = detailBean.status;
								// 删除列表数据
								list.remove(i);
							}
							break;
						}
					}
				}
				// Runs for every matching broadcast, even one that changed nothing.
				notifyDataSetChanged();
			}
		}

	}

}
