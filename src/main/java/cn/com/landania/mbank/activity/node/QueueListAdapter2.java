package cn.com.landania.mbank.activity.node;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.com.landania.mbank.R;
import cn.com.brinevik.mbank.xml.bean.ServiceInfo;

/**
 * Feeds the service list of NodeQueueActivity into a list view, one ServiceInfo per row from
 * activity.items. Each bind sets the row's background, name, waiting count and VIP mark, and
 * attaches a fresh ApplyQueueClickListener for that position and service.
 */
final class QueueListAdapter2 extends BaseAdapter
{
	
	/**
	 * Reassigned on each getView call from the activity's context.
	 */
	public LayoutInflater inflater;
	
	final NodeQueueActivity activity;

	
	QueueListAdapter2(NodeQueueActivity activity){
		this.activity = activity;
	}
	/**
	 * 获取数据list的长度
	 */
	public int getCount()
	{
		// The count follows activity.items directly, so the list must be refreshed after items
		// changes.
		return activity.items.size();
	}
	/**
	 * 获取某一项
	 */
	public Object getItem(int position)
	{
		// Returns the position, not the ServiceInfo; the item itself is read from
		// activity.items.
		return position;
	}
	/**
	 * 获取某一项的id
	 */
	public long getItemId(int position)
	{
		return position;
	}
	/**
	 * 获取产生的List中的某一项的视图
	 */
	public View getView(final int position, View convertView, ViewGroup parent)
	{

		inflater = LayoutInflater.from(activity.activity);

		// Every entry in activity.items must be a ServiceInfo, or this cast throws.
		final ServiceInfo item = (ServiceInfo) activity.items.get(position);
		
		// Recycled rows are reused as they are, so the button background is set only on newly
		// inflated views.
		if(convertView==null){
			convertView=inflater.inflate(R.layout.queue_listitems, null);
			NodeQueueActivity.setItemButtonBackground(activity, convertView);
		}
		// Only the first row gets the top-edge selector; every other row, including the last, gets
		// the bottom one.
		if (position == 0)
		activity.setViewBackgroundRes(convertView, R.drawable.node_queue_item_top_selector);
		else
		activity.setViewBackgroundRes(convertView, R.drawable.node_queue_item_bot_selector);
		
		TextView title = (TextView) convertView
				.findViewById(R.id.node_name);
		TextView text = (TextView) convertView
				.findViewById(R.id.service_name);
		TextView textMark=(TextView) convertView //vip标记
				.findViewById(R.id.node_vip);
		Button btn=(Button) convertView.findViewById(R.id.btn_queue);
		btn.setText("申请");
		btn.setTextColor(android.graphics.Color.BLACK);
		btn.setBackgroundResource(R.drawable.node_btn_query_img_normal);
		// A new listener on each bind keeps recycled rows tied to the position and service they
		// show now.
		btn.setOnClickListener(new ApplyQueueClickListener(this, position, item));
		title.setText(item.getServiceName());
		// Shows the waiting count followed by the counter word, for example 5 becomes "5人".
		text.setText(item.getWaitNum() + "人");
		if (item.isVip()) {
			textMark.setText("<VIP>");
			textMark.setTextColor(android.graphics.Color.RED);
		}else{
			// Cleared so a recycled row that showed a VIP service does not keep the mark.
			textMark.setText("");
		}
		return convertView;
	}
	
	
}
