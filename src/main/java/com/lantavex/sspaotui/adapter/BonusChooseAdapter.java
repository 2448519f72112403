/*
 * Shows red packet bonuses to choose from, with amount, expiry date, days left, and the user's
 * phone with a usage note. A bean's statu flag alone decides whether the row's selection mark
 * shows. To move the selection, the caller changes that flag and then calls setResult or
 * notifyDataSetChanged.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.RedPackageBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.StringUtil;

import java.util.List;

public class BonusChooseAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount and getItem read it directly.
     */
    private List<RedPackageBean> result;
    private Context context;

    public BonusChooseAdapter(List<RedPackageBean> result, Context context) {
        this.result = result;
        this.context = context;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        RedPackageBean bean = result.get(position);
        ViewHolder holder;
        if (view == null) {
            view = View.inflate(context, R.layout.bonus_choose_layout, null);
            holder = new ViewHolder();
            holder.amount = (TextView) view.findViewById(R.id.bonus_money);
            holder.phone = (TextView) view.findViewById(R.id.bonus_date_message);
            holder.deadDays = (TextView) view.findViewById(R.id.bonus_date_time_length);
            holder.endTime = (TextView) view.findViewById(R.id.bonus_date_end);
            holder.selector = (ImageView) view.findViewById(R.id.bonus_choose_btn);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        holder.endTime.setText("有效期至：" + StringUtil.modifyTimeFormat3(bean.deadline));
        holder.phone.setText(String.format("%s, App下单使用，限在线支付使用", StatusManager.getInstance().getUser().getCellphone()));
        // Every row shows the days left, with no branch on the bean's status as BonusAdapter has.
        int days = StringUtil.calculateDeadline(bean.deadline);
        holder.deadDays.setText(String.format("还有%d天过期", days));
        holder.amount.setText(bean.amount + "");
        // GONE rather than INVISIBLE removes the mark's space when the row isn't selected.
        if (bean.statu) {
            holder.selector.setVisibility(View.VISIBLE);
        } else {
            holder.selector.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Replaces the list reference rather than copying it, then redraws.
     */
    public void setResult(List<RedPackageBean> result) {
        this.result = result;
        notifyDataSetChanged();
    }

    public class ViewHolder {
        TextView amount, deadDays, endTime, phone;
        public ImageView selector;
    }
}
