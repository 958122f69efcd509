/*
 * List adapter over queueList.reserveInfos that shows each MerchantShop's bank name, status,
 * getPsw value, service type and time, reusing rows through a ReserveViewHolder kept in the tag.
 * The time column depends on the entry's type: 0 builds "date  H:00" from the time scope, 1 shows
 * the raw date and any other type leaves it blank.
 */
package cn.com.landania.mbank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.MerchantShop;

final class ReserveListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    final NodeQueryQueueList queueList;

    ReserveListAdapter(NodeQueryQueueList queueList) {
        this.queueList = queueList;
    }

    @Override
    public final int getCount() {
        // Reads the shared list live, so the adapter must be notified after entries are added,
        // removed or sorted.
        return this.queueList.reserveInfos.size();
    }

    @Override
    public final Object getItem(int position) {
        return Integer.valueOf(position);
    }

    @Override
    public final long getItemId(int position) {
        return (long) position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        String timeStr;
        ReserveViewHolder holder;
        this.inflater = LayoutInflater.from(this.queueList.activityContext);
        MerchantShop item = (MerchantShop) this.queueList.reserveInfos.get(position);
        int dataType = item.getType();
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.myreserve_list_item, null);
            NodeQueryQueueList.applyRowBackground(this.queueList, convertView);
            holder = new ReserveViewHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.reservelist_title_tv);
            holder.statusView = (TextView) convertView.findViewById(R.id.reservelist_state_tv);
            holder.pswView = (TextView) convertView.findViewById(R.id.reservelist_psw_tv);
            holder.typeView = (TextView) convertView.findViewById(R.id.reservelist_text2);
            holder.timeView = (TextView) convertView.findViewById(R.id.reservelist_time_tv);
            convertView.setTag(holder);
        } else {
            holder = (ReserveViewHolder) convertView.getTag();
        }
        // Set on every bind because a recycled row can move between the first and later positions.
        if (position == 0) {
            convertView.setBackgroundResource(R.drawable.list_bg_up);
        } else {
            convertView.setBackgroundResource(R.drawable.list_bg_mid);
        }
        holder.titleView.setText(item.getBankName());
        holder.statusView.setText(item.getStatus());
        holder.pswView.setText(item.getPsw());
        holder.typeView.setText(item.getServiceType());
        // Reset on every bind so a recycled row never keeps another entry's time.
        timeStr = "";
        if (dataType == 0) {
            // Example: time scope "0" gives "date  8:00" and "3" gives "date  11:00".
            timeStr = new StringBuilder(String.valueOf(item.getDate())).append("  ").append(Integer.valueOf(item.getTimeScope()).intValue() + 8).append(":00").toString();
        } else if (dataType == 1) {
            timeStr = item.getDate();
        }
        holder.timeView.setText(timeStr);
        return convertView;
    }
}
