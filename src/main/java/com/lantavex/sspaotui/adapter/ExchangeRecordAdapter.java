/*
 * Lists point-exchange records from a PointPrizeRecordBean, showing each record's item name,
 * points spent and creation time. Each row's item details come from the record's ex_details
 * string, which is parsed every time the row is bound.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.bean.point.PointPrizeItemBean;
import com.lantavex.sspaotui.bean.point.PointPrizeRecordBean;
import com.lantavex.sspaotui.bean.point.PointPrizeRecordItemBean;

public class ExchangeRecordAdapter extends BaseAdapter {
    private Context context;
    /**
     * Its data list must be non-null, since the count and items come straight from it.
     */
    private PointPrizeRecordBean pointPrizeRecordBean;

    public ExchangeRecordAdapter(Context context, PointPrizeRecordBean pointPrizeRecordBean) {
        this.context = context;
        this.pointPrizeRecordBean = pointPrizeRecordBean;
    }

    @Override
    public int getCount() {
        return pointPrizeRecordBean.data.size();
    }

    @Override
    public Object getItem(int position) {
        return pointPrizeRecordBean.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PointPrizeRecordItemBean pointPrizeRecordItemBean =
                pointPrizeRecordBean.data.get(position);
        // substring drops the first and last characters of ex_details before parsing the rest as
        // one PointPrizeItemBean. A string wrapped in one outer pair, such as a one-item JSON
        // array, therefore parses as its single object. The string needs at least two characters.
        PointPrizeItemBean pointPrizeItemBean =
                JSONArray.parseObject(
                        pointPrizeRecordItemBean.ex_details.substring(1,
                                pointPrizeRecordItemBean.ex_details.length() - 1)
                        , PointPrizeItemBean.class);
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.exchange_record_lv_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tvExchangeRecordName.setText(String.format("兑换商品：%s", pointPrizeItemBean.name));
        // %d needs ex_integrate to be an integer type.
        String point = String.format("%d积分", pointPrizeRecordItemBean.ex_integrate);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(point);
        // Colors only the number. For a five-character text such as 120 followed by the
        // two-character points word, the span covers 0 to 3 and leaves the suffix in the default
        // color.
        stringBuilder.setSpan(new ForegroundColorSpan(context.getResources()
                .getColor(R.color.money_red)), 0, point.length() - 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.tvExchangeRecordPonit.setText(stringBuilder);
        viewHolder.tvExchangeRecordTime.setText(pointPrizeRecordItemBean.created_at);
        return convertView;
    }

    class ViewHolder {
        @Bind(R.id.tv_exchange_record_name)
        TextView tvExchangeRecordName;
        @Bind(R.id.tv_exchange_record_time)
        TextView tvExchangeRecordTime;
        @Bind(R.id.tv_exchange_record_ponit)
        TextView tvExchangeRecordPonit;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
