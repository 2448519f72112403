/*
 * Shows red packet bonuses as list rows. Each row has the amount, the expiry date, the logged-in
 * user's phone with a note that the bonus is for app orders paid online, and a status line whose
 * text and color follow the bean's status. The list passed in or to setResult is held as given,
 * not copied.
 */
package com.lantavex.sspaotui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lantavex.sspaotui.R;
import com.lantavex.sspaotui.dao.RedPackageBean;
import com.lantavex.sspaotui.service.StatusManager;
import com.lantavex.sspaotui.utils.StringUtil;

import java.util.List;

public class BonusAdapter extends BaseAdapter {
    /**
     * Must be non-null, since getCount and getItem read it directly.
     */
    private List<RedPackageBean> result;
    private Context con;

    public BonusAdapter(List<RedPackageBean> result, Context con) {
        this.result = result;
        this.con = con;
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
            view = View.inflate(con, R.layout.bonus_layout, null);
            holder = new ViewHolder();
            holder.amount = (TextView) view.findViewById(R.id.bonus_money);
            // The field named phone holds the view showing the user's phone together with the
            // usage note.
            holder.phone = (TextView) view.findViewById(R.id.bonus_date_message);
            holder.deadDays = (TextView) view.findViewById(R.id.bonus_date_time_length);
            holder.endTime = (TextView) view.findViewById(R.id.bonus_date_end);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // The deadline is formatted by StringUtil.modifyTimeFormat3 and shown after a "valid
        // until" prefix.
        holder.endTime.setText("有效期至：" + StringUtil.modifyTimeFormat3(bean.deadline));
        holder.phone.setText(String.format("%s, App下单使用，限在线支付使用",
                StatusManager.getInstance().getUser().getCellphone()));
        // Status 0 shows "expired" in red. Status 1 shows the days left from
        // StringUtil.calculateDeadline in light blue. Status 2 shows "used". Any other status
        // leaves the line untouched.
        switch (bean.status) {
            case 0: {
                holder.deadDays.setText("已过期");
                holder.deadDays.setTextColor(con.getResources().getColor(R.color.red));
                break;
            }
            case 1: {
                int days = StringUtil.calculateDeadline(bean.deadline);
                holder.deadDays.setText(String.format("还有%d天过期", days));
                holder.deadDays.setTextColor(con.getResources().getColor(R.color.bluelight));
                break;
            }
            case 2: {
                holder.deadDays.setText("已使用");
                holder.deadDays.setTextColor(con.getResources().getColor(R.color.sendTextColor));
                break;
            }
        }
        // Appending an empty string hands setText a string, whatever the amount's type.
        holder.amount.setText(bean.amount + "");
        return view;
    }

    /**
     * Swaps in the new list reference and redraws.
     */
    public void setResult(List<RedPackageBean> result) {
        this.result = result;
        notifyDataSetChanged();
    }


    static class ViewHolder {
        TextView amount, deadDays, endTime , phone;
    }
}
