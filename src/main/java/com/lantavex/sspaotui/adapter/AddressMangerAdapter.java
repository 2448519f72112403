/*
 * Lists a user's saved addresses and lets each row's check area make that address the default
 * through a POST to the server. setDataList fills the adapter's own list, and getView binds each
 * row and stores the row's bean on its check image. postRequest later reads that bean back so it
 * knows which address the server reply applies to. A wait dialog on AddressMangerActivity.activity
 * opens when a request starts and closes on success or failure. On a successful reply the chosen
 * bean becomes the only one with default_status 1, and the list redraws.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.activity.AddressMangerActivity;
import com.lantavex.sspaotui.bean.PublicResultBean;
import com.lantavex.sspaotui.bean.addressbean.AddressIteamDataBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.HttpConstants;
import com.lantavex.sspaotui.utils.LUtils;
import com.lantavex.sspaotui.view.DialogUI;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddressMangerAdapter extends BaseAdapter {

    private Context context;
    /**
     * Null until setDataList is first called; getCount and getItem treat null as an empty list.
     */
    private ArrayList<AddressIteamDataBean> dataList;
    /**
     * Shared by both request helpers and built from the application context rather than the passed
     * context.
     */
    private HttpUtils httpUtils;

    public AddressMangerAdapter(Context context) {
        this.context = context;
        this.httpUtils = LUtils.getHttpUtils(context.getApplicationContext());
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
        // Every row reports id 0, so item ids can't be used to tell rows apart.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Reuses the row view the list passes back; the holder kept in its tag saves repeated
        // findViewById lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.address_manger_iteam_layout, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final AddressIteamDataBean dataBean = dataList.get(position);
        holder.nameTextView.setText(dataBean.contact_name);
        holder.phoneTextView.setText(dataBean.contact_cellphone);
        // Shows the located address and the detail address joined by a single space.
        holder.addressTextView.setText(dataBean.location_addr + " " + dataBean.detail_addr);

        // default_status 1 marks the default address, which shows the default label and the
        // checked image. Any other value hides the label with INVISIBLE, so the row keeps its
        // layout.
        if (dataBean.default_status == 1) {
            holder.defaultTextView.setVisibility(View.VISIBLE);
            holder.checkImageView.setImageResource(R.mipmap.image_address_check);
        } else {
            holder.defaultTextView.setVisibility(View.INVISIBLE);
            holder.checkImageView.setImageResource(R.mipmap.image_address_default);
        }

        // postRequest reads this tag to find the bean a reply belongs to, so it must be set before
        // any click can fire.
        holder.checkImageView.setTag(dataBean);

        final ViewHolder finalHolder = holder;

        // A new listener is set on each bind, replacing the one left from the recycled row's
        // earlier item.
        holder.checkLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a non-default address is sent to the server. Tapping the current default
                // just shows a long toast saying it is already the default.
                if (dataBean.default_status != 1) {
                    postRequest(HttpConstants.TAG_ADDRESS_MANGER_DEFAULT,
                            HttpConstants.URL_ADDRESS_MANGER_DEFAULT_ADDRESS, finalHolder.checkImageView,
                            new BasicNameValuePair("address_id", String.valueOf(dataBean.id)));
                } else {
                    Toast.makeText(context, "该地址已为默认地址", Toast.LENGTH_LONG).show();
                }
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private TextView nameTextView;
        private TextView phoneTextView;
        private TextView defaultTextView;
        private TextView addressTextView;
        private ImageView checkImageView;
        private LinearLayout checkLinearLayout;

        public ViewHolder(View view) {
            nameTextView = (TextView) view.findViewById(R.id.text_address_manger_name);
            phoneTextView = (TextView) view.findViewById(R.id.text_address_manger_phone);
            defaultTextView = (TextView) view.findViewById(R.id.text_address_manger_default);
            addressTextView = (TextView) view.findViewById(R.id.text_address_location);
            checkImageView = (ImageView) view.findViewById(R.id.image_address_manger_check);
            checkLinearLayout = (LinearLayout) view.findViewById(R.id.ll_address_manger_check);
        }
    }

    /**
     * Sends the pairs as a form body, with the session token in the x-request-auth header. The
     * address bean is read from the image's tag at send time and captured by the callback. The
     * reply therefore updates the address that was tapped, even if the view is rebound to another
     * item meanwhile.
     */
    protected final void postRequest(int action, String url, final ImageView checkImageView, NameValuePair... pairs) {
        RequestParams requestParams = new RequestParams();
        List<NameValuePair> nameValuePairList = new ArrayList<NameValuePair>();
        for (int i = 0; i < pairs.length; i++) {
            nameValuePairList.add(pairs[i]);
        }
        requestParams.addBodyParameter(nameValuePairList);
        requestParams.addHeader("x-request-auth",
                StatusManager.getInstance().getToken());
        final AddressIteamDataBean dataBean = (AddressIteamDataBean) checkImageView.getTag();
        httpUtils.send(HttpRequest.HttpMethod.POST, url, requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                DialogUI.closeToastDialog();
                DialogUI.showToast(context, context.getResources().getString(R.string.error_nonet));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DialogUI.closeToastDialog();
                // A null response or a null body is treated the same as a network error.
                if (null != responseInfo && null != responseInfo.result) {
                    PublicResultBean resultBean = JSONObject.parseObject(responseInfo.result, PublicResultBean.class);
                    // status false means the server refused the change; its msg is shown and local
                    // data stays unchanged.
                    if (!resultBean.status) {
                        DialogUI.showToast(context, resultBean.msg);
                        return;
                    }
                    // The toast says the change succeeded.
                    DialogUI.showToast(context, "修改成功");
                    // Makes the tapped address the only default. For example, with ids 4, 7 and 9
                    // and id 7 tapped, 7 gets 1 while 4 and 9 get 0, then the list redraws.
                    dataBean.default_status = 1;
                    for (AddressIteamDataBean bean : dataList) {
                        if (bean.id != dataBean.id) {
                            bean.default_status = 0;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    DialogUI.showToast(context, context.getResources().getString(R.string.error_nonet));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                // The dialog is shown on the static activity reference rather than the adapter's
                // context; it is closed again in onFailure and onSuccess.
                DialogUI.showToastDialog(AddressMangerActivity.activity, "");
            }
        });
    }

    /**
     * Same flow as postRequest but as a GET: LUtils.GetCombinationURL merges the parameter string
     * into the URL, and the request carries no body.
     */
    protected final void getRequest(int action, String url, String strParams, final ImageView checkImageView) {
        String allURL = LUtils.GetCombinationURL(url, strParams);
        RequestParams requestParams = new RequestParams();
        requestParams.addHeader("x-request-auth",
                StatusManager.getInstance().getToken());
        final AddressIteamDataBean dataBean = (AddressIteamDataBean) checkImageView.getTag();

        httpUtils.send(HttpRequest.HttpMethod.GET, allURL, requestParams, new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                error.printStackTrace();
                DialogUI.closeToastDialog();
                DialogUI.showToast(context, context.getResources().getString(R.string.error_nonet));
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                DialogUI.closeToastDialog();
                if (null != responseInfo && null != responseInfo.result) {
                    PublicResultBean resultBean = JSONObject.parseObject(responseInfo.result, PublicResultBean.class);
                    if (!resultBean.status) {
                        DialogUI.showToast(context, resultBean.msg);
                        return;
                    }
                    DialogUI.showToast(context, "修改成功");
                    Log.v("TAG", "aaaaaaa----" + dataBean.contact_name + "   " + responseInfo.result);
                    dataBean.default_status = 1;
                    for (AddressIteamDataBean bean : dataList) {
                        if (bean.id != dataBean.id) {
                            bean.default_status = 0;
                        }
                    }
                    notifyDataSetChanged();
                } else {
                    DialogUI.showToast(context, context.getResources().getString(R.string.error_nonet));
                }
            }

            @Override
            public void onStart() {
                super.onStart();
                DialogUI.showToastDialog(AddressMangerActivity.activity, "");
            }
        });
    }

    /**
     * Copies the given list into a new list the adapter owns, so later changes to the caller's
     * list don't show until this is called again. The list must not be null.
     */
    public void setDataList(List<AddressIteamDataBean> list) {
        dataList = new ArrayList<AddressIteamDataBean>();
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the adapter's own list, not a copy; after changing it, call notifyDataSetChanged to
     * redraw.
     */
    public List<AddressIteamDataBean> getDataList() {
        return dataList;
    }
}
