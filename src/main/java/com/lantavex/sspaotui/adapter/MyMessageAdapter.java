/*
 * Lists the user's messages, each row with a time, the content and a delete button. Tapping delete
 * opens a confirmation dialog. Confirming posts the message id with the user's token, and the
 * success callback removes that message from the list and refreshes it. When the list becomes
 * empty, the hosting message screen is told to show its no-data state and hide its right button.
 * Rows are recycled through a ViewHolder, and data is loaded with SetDataList and extended with
 * AddDataList, both of which copy into the adapter's own list.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.MyMessageActivity;
import com.lantavex.sspaotui.dao.userbean.MessageDetailsBean;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.SpUtil;
import com.lantavex.sspaotui.view.CosutDialogNew;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.ArrayList;
import java.util.List;

public class MyMessageAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, build the confirmation dialog, read the stored token and show toasts.
	 */
	private Context context;
	/**
	 * Null until data is first set; getCount then reports 0 rows.
	 */
	private List<MessageDetailsBean> dataList;

	public MyMessageAdapter(Context context) {
		this.context = context;
	}

	@Override
	public int getCount() {
		return dataList != null ? dataList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return dataList != null ? dataList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		// All rows share id 0.
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// Inflates and caches the three child views only when there is no recycled row to reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.my_new_layout, null);
			viewHolder = new ViewHolder();
			viewHolder.time = (TextView) convertView.findViewById(R.id.new_time);
			viewHolder.delete = (TextView) convertView.findViewById(R.id.new_delete);
			viewHolder.content = (TextView) convertView.findViewById(R.id.new_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		// Declared final so the click listener below can capture the record bound to this row.
		final MessageDetailsBean messageDetailsBean = dataList.get(position);

		// The listener is replaced on every bind, so a recycled row's button always acts on the
		// message it currently shows.
		viewHolder.delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				CosutDialogNew.Builder builder = new CosutDialogNew.Builder(context);
				builder.setMessage("删除后不可恢复，是否继续删除？");

				builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

				builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The dialog closes at once, but the list changes only after the server
						// answers.
						dialog.dismiss();

						// On success the message with this id is removed from the list, wherever it
						// is by then.
						sendDeleteMessage(messageDetailsBean.id);
					}
				});
				builder.create().show();
			}
		});

		viewHolder.time.setText(messageDetailsBean.created_at);
		viewHolder.content.setText(messageDetailsBean.content);

		return convertView;
	}

	class ViewHolder {
		TextView time;
		TextView content;
		TextView delete;
	}

	/**
	 * 获取消息数据集合
	 */
	public List<MessageDetailsBean> getDataList() {
		// Returns the adapter's own list rather than a copy, so changes made through it appear
		// after notifyDataSetChanged.
		return dataList;
	}

	//设置数据集合
	public void SetDataList(List<MessageDetailsBean> dataList) {
		// Takes a copy, so the caller's list object is never changed by deletes or appends.
		this.dataList = new ArrayList<>();
		this.dataList.addAll(dataList);
		notifyDataSetChanged();
	}

	//增加数据集合
	public void AddDataList(List<MessageDetailsBean> dataList) {
		// The first batch creates the list through SetDataList; later batches are appended after
		// the existing rows.
		if(this.dataList == null) {
			SetDataList(dataList);
		} else {
			this.dataList.addAll(dataList);
			notifyDataSetChanged();
		}
	}

	/**
	 * Sends the delete request asynchronously; the list is updated only in the callbacks.
	 */
	private void sendDeleteMessage(final String id) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("id", id);
		// The user token read through SpUtil goes in the x-request-auth header.
		params.addHeader("x-request-auth", SpUtil.getInstance(context).getUserToken());

		HttpUtils httpUtils = new HttpUtils();
		// A 20000 ms timeout gives the request up to 20 seconds.
		httpUtils.configTimeout(20000);
		httpUtils.send(HttpRequest.HttpMethod.POST, HttpConstants.URL_USER_MY_MESSAGE_ONE_DELETE, params,
				new RequestCallBack<String>() {
					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(HttpException error, String msg) {
						// On failure the library's message is shown as a toast and the list is
						// left unchanged.
						DialogUI.showToast(context, msg);
					}

					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The loop stops at the first entry whose id matches, so at most one
						// message is removed per request.
						for (int i = 0; i < dataList.size(); i++) {
							if (dataList.get(i).id.equals(id)) {
								dataList.remove(i);
								break;
							}
						}
						// For example, deleting the only remaining message leaves a size of 0 and
						// switches the screen to its empty state.
						if (dataList.size() == 0) {
							MyMessageActivity.myNewsActivity.noDataShow();
							MyMessageActivity.myNewsActivity.rightButton.setVisibility(View.GONE);
						}
						notifyDataSetChanged();
					}
				});
	}
}
