/*
 * List adapter that shows queueList.queueItems as rows of node name, status, queue number,
 * service, wait count and time. Each recycled row is reused through a QueueViewHolder kept in its
 * tag. getItem returns the position itself rather than the QueueItem, so callers read queueItems
 * by index.
 */
package cn.com.landania.mbank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.bean.QueueItem;

final class QueueListAdapter extends BaseAdapter {
    public LayoutInflater inflater;
    final NodeQueryQueueList queueList;

    QueueListAdapter(NodeQueryQueueList queueList) {
        this.queueList = queueList;
    }

    @Override
    public final int getCount() {
        // The count reads the shared list live, so the adapter must be notified after queueItems
        // changes.
        return this.queueList.queueItems.size();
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
        String queueStateStr;
        String detailTime;
        QueueViewHolder holder;
        this.inflater = LayoutInflater.from(this.queueList.activityContext);
        // Views are looked up only when a row is first inflated; recycled rows get the holder back
        // from their tag.
        if (convertView == null) {
            convertView = this.inflater.inflate(R.layout.reserve_list, null);
            NodeQueryQueueList.applyItemBackground(this.queueList, convertView);
            holder = new QueueViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.node_list_name);
            holder.statusView = (TextView) convertView.findViewById(R.id.node_list_state);
            holder.queueNumView = (TextView) convertView.findViewById(R.id.node_queue_num_tv);
            holder.serviceView = (TextView) convertView.findViewById(R.id.node_service_tv);
            holder.waitNumView = (TextView) convertView.findViewById(R.id.node_wait_num_tv);
            holder.dateView = (TextView) convertView.findViewById(R.id.node_date_view);
            convertView.setTag(holder);
        } else {
            holder = (QueueViewHolder) convertView.getTag();
        }
        // The first row gets the top-edge background and every other row the middle one. This is
        // set on every bind because a recycled row can land at a different position.
        if (position == 0) {
            this.queueList.setViewBackgroundRes(convertView, R.drawable.list_bg_up);
        } else {
            this.queueList.setViewBackgroundRes(convertView, R.drawable.list_bg_mid);
        }
        String name = ((QueueItem) this.queueList.queueItems.get(position)).name;
        holder.nameView.setText(name);
        queueStateStr = ((QueueItem) this.queueList.queueItems.get(position)).state;
        // Only "0" and "1" set the status text; any other state leaves whatever text the recycled
        // row showed before.
        if ("0".equals(queueStateStr)) {
            holder.statusView.setText("排号中");
        }
        if ("1".equals(queueStateStr)) {
            holder.statusView.setText("已过期");
        }
        holder.queueNumView.setText(((QueueItem) this.queueList.queueItems.get(position)).queueNum);
        holder.serviceView.setText(((QueueItem) this.queueList.queueItems.get(position)).serviceName);
        // Example: a waitNum of 5 is shown as "5人".
        holder.waitNumView.setText(new StringBuilder(String.valueOf(((QueueItem) this.queueList.queueItems.get(position)).waitNum)).append("人").toString());
        detailTime = ((QueueItem) this.queueList.queueItems.get(position)).detailTime;
        // Cuts from the last dot onward, so "10:30:15.0" becomes "10:30:15"; a time without a dot
        // is shown unchanged.
        if (detailTime.contains(".")) {
            detailTime = detailTime.substring(0, detailTime.lastIndexOf("."));
        }
        holder.dateView.setText(detailTime);
        return convertView;
    }
}
