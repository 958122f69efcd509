/*
 * Adapter for the result list that reads rows straight from the activity's items, so
 * notifyDataSetChanged must follow any change to that list. Each row shows the node's name, type
 * and address. Distance is shown only when dataState is 0, and the union icon only in mode 1.
 */
package cn.com.landania.mbank.activity.node;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.com.landania.mbank.R;

/*
 * atm查询结果列表网点填充
 */
final class NodeListAdapter2 extends BaseAdapter {
	final AtmQueryActivity activity;
	public NodeListAdapter2(AtmQueryActivity atmController,
			Context context) {
		activity = atmController;
		this.context = context;
	}

	// 加载资源
	public LayoutInflater inflater;
	// 上下文
	public Context context;

	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		// Returns the position itself, not the node; callers read the node from items.
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	// 设置网点名称以及地址
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// The inflater is rebuilt on every call from the stored context.
		inflater = LayoutInflater.from(context);
		if (convertView == null) {
			// Recycled views are reused as they are, so anything set below persists. For a
			// dataState other than 0 or 1 the distance view keeps its previous state, and for a
			// mode other than 0 or 1 the icon does.
			convertView = inflater.inflate(R.layout.atm_listitem, null);
		}
		((TextView) convertView.findViewById(R.id.bankName)).setText(activity.items.get(
				position).getBankName());
		TextView distance = ((TextView) convertView.findViewById(R.id.distance));
		ImageView unionIcon = ((ImageView) convertView.findViewById(R.id.union_icon_bank));
		
		if (activity.dataState == 1) {
			distance.setVisibility(View.GONE);
		} else if(activity.dataState == 0) {
			distance.setVisibility(View.VISIBLE);
			distance.setText(activity.items.get(position)
					.getDistance());
		}
		
		if (activity.mode == 0) {
			if (unionIcon.getVisibility() == View.VISIBLE) {
				unionIcon.setVisibility(View.GONE);
			}
		} else if (activity.mode == 1) {
			if (unionIcon.getVisibility() == View.GONE) {
				unionIcon.setVisibility(View.VISIBLE);
			}
		}
		
		((TextView) convertView.findViewById(R.id.bankdesc1)).setText(activity.items.get(
				position).getBankTypeName().equals("未知") ? "ATM机" : activity.items.get(position).getBankTypeName());
		((TextView) convertView.findViewById(R.id.bankdesc2)).setText(activity.items.get(
				position).getAddress());
		return convertView;
	}
}
